/* Stand-in for a leaderboard of the leaderboard service; it keeps the scores submitted to it (see README "Stand-ins"). */
package com.openfeint.api.resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Leaderboard {
	static final HashMap<String, List<Long>> SUBMITTED = new HashMap<String, List<Long>>();

	final String resourceID;

	public Leaderboard(final String resourceID) {
		this.resourceID = resourceID;
	}

	/** Records the score and says whether it beats every score submitted before. */
	synchronized boolean record(final long score) {
		List<Long> scores = SUBMITTED.get(this.resourceID);
		if (scores == null) {
			scores = new ArrayList<Long>();
			SUBMITTED.put(this.resourceID, scores);
		}
		boolean best = true;
		for (long previous : scores) {
			best &= score > previous;
		}
		scores.add(score);
		return best;
	}
}
