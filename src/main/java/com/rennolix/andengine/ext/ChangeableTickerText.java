/*
 * Reveals a changeable text one character at a time at a set rate, and can run backwards to hide
 * it again. Each frame, onManagedUpdate moves an elapsed-time counter forward or back and turns it
 * into a visible character count. drawVertices then draws six vertices per character for only that
 * many characters. setText recounts the characters, recomputes the run time and resets the ticker
 * to empty and forward.
 */
package com.rennolix.andengine.ext;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableTickerText extends ChangeableText{
	private int mCharactersVisible = 0;

	private float mCharactersPerSecond;
	private float mSecondsElapsed = 0;
	private float mDuration;
	private boolean mReverse=false;
	private int currentCharacterCount;

	public ChangeableTickerText(final float pX, final float pY, final Font pFont, final String pText, final float pCharactersPerSecond) {
		super(pX, pY, pFont, pText);
		currentCharacterCount = pText.length();
		this.setCharactersPerSecond(pCharactersPerSecond);
	}

	public boolean isReverse() {
		return mReverse;
	}

	public void setReverse(boolean pReverse) {
		this.mReverse = pReverse;
	}

	public float getCharactersPerSecond() {
		return this.mCharactersPerSecond;
	}

	public void setCharactersPerSecond(final float pCharactersPerSecond) {
		this.mCharactersPerSecond = pCharactersPerSecond;
		// The full reveal takes the character count divided by the rate. For example, 5 characters
		// at 10 per second take 0.5 seconds, which caps the forward branch.
		this.mDuration = this.currentCharacterCount / this.mCharactersPerSecond;
	}

	public int getCharactersVisible() {
		return this.mCharactersVisible;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(mReverse){
			if(this.mCharactersVisible > 0) {
				// Rewinding stops at zero. At 10 per second, with 0.35 s elapsed and a 0.1 s
				// frame, the visible count drops from 3 to 2.
				this.mSecondsElapsed = Math.max(0, this.mSecondsElapsed-pSecondsElapsed);
				this.mCharactersVisible = (int)(this.mSecondsElapsed * this.mCharactersPerSecond);
			}
		}else{
			if(this.mCharactersVisible < this.currentCharacterCount) {
				this.mSecondsElapsed = Math.min(this.mDuration, this.mSecondsElapsed + pSecondsElapsed);
				this.mCharactersVisible = (int)(this.mSecondsElapsed * this.mCharactersPerSecond);
			}
		}
	}

	@Override
	protected void drawVertices(final GL10 pGL, final Camera pCamera) {
		pGL.glDrawArrays(GL10.GL_TRIANGLES, 0, this.mCharactersVisible * 6);
	}

	@Override
	public void reset() {
		super.reset();
		this.mCharactersVisible = 0;
		this.mSecondsElapsed = 0;
		// reset also turns reverse off, so setReverse(true) has to be called after setText or
		// reset for the text to hide.
		this.mReverse=false;
	}

	@Override
	public void setText(String pText) {
		super.setText(pText);
		this.currentCharacterCount = pText.length();
		this.setCharactersPerSecond(this.mCharactersPerSecond);
		reset();
	}



}
