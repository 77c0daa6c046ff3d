/*
 * Holds one achievement: its ID, the type key whose tracked value it watches, the target value
 * that completes it, optional name and description, and two display durations. AchievementManager
 * completes it once the value for its type reaches the target, then passes it to listeners with a
 * ShowAchievementCallback for them to call when showing ends.
 */
package com.rennolix.granniac.game.achievement;

/**
 * Achievement class.
 */
public class Achievement {

    // ===========================================================
    // Fields
    // ===========================================================

    int id;
    /**
     * Key into DataHolder and the value matched in AchievementManager.checkData; the constructor
     * interns it.
     */
    String type;
    String name;
    String description;

    /**
     * Completion threshold: the achievement is reached once the tracked value is greater than or
     * equal to this.
     */
    int target;

    float movementDuration;
    float showDuration;

    // ===========================================================
    // Constructors
    // ===========================================================

    public Achievement(final int pID, final String pType, final int pTarget) {
        // Leaves name and description null.
        this(pID, pType, pTarget, null, null);
    }

    public Achievement(final int pID, final String pType, final int pTarget, final String pName, final String pDescription) {
        this.id = pID;
        // intern throws NullPointerException on a null type. setType stores its argument without
        // interning, and it still matches because checkData interns both sides before comparing.
        this.type = pType.intern();
        this.name = pName;
        this.description = pDescription;

        this.target = pTarget;

        // Defaults of 0.5 and 3.0, which the setters below can replace.
        this.movementDuration = 0.5f;
        this.showDuration = 3.0f;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public int getId() {
        return this.id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(final String pType) {
        this.type = pType;
    }

    public String getName() {
        return this.name;
    }

    public void setName(final String pName) {
        this.name = pName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String pDescription) {
        this.description = pDescription;
    }

    public int getTargetValue() {
        return this.target;
    }

    public void setTarget(final int pTarget) {
        this.target = pTarget;
    }

    public float getMovementDuration() {
        return this.movementDuration;
    }

    public void setMovementDuration(final float pMovementDuration) {
        this.movementDuration = pMovementDuration;
    }

    public float getShowDuration() {
        return this.showDuration;
    }

    public void setShowDuration(final float pShowDuration) {
        this.showDuration = pShowDuration;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    public interface ShowAchievementCallback {
        /**
         * A listener calls this once showing has finished. The manager's implementation records
         * the achievement as accomplished and starts the next queued one.
         */
        public void showAchievementFinished();
    }
}
