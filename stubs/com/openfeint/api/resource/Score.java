/* Stand-in for a score of the leaderboard service (see README "Stand-ins"). */
package com.openfeint.api.resource;

import android.util.Log;

import com.openfeint.api.OpenFeint;

public class Score {
	final long score;

	public Score(final long score, final String displayText) {
		this.score = score;
	}

	/** Records the score on the leaderboard; the service must have been initialised. */
	public void submitTo(final Leaderboard leaderboard, final SubmitToCB cb) {
		if (!OpenFeint.isInitialized()) {
			cb.onFailure("OpenFeint is not initialized");
			return;
		}
		final boolean newHighScore = leaderboard.record(this.score);
		Log.i("OpenFeint", "Score " + this.score + " submitted to " + leaderboard.resourceID
				+ (newHighScore ? " (new high score)" : ""));
		cb.onSuccess(newHighScore);
	}

	public abstract static class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public void onFailure(final String exceptionMessage) {
		}
	}
}
