/*
 * Tracks achievements in two maps keyed by ID, unaccomplished and accomplished, and moves them
 * across as tracked values reach their targets. checkData takes a reported type and value, calls
 * accomplished on each listener for every match and appends the matches to a queue. triggerQueue
 * then hands the queue head to each listener's show and waits for the ShowAchievementCallback
 * before storing it as accomplished and moving on. Between detection and that callback an
 * achievement is in neither map, only in the queue. checkAllDataAfterFirstLoad reads DataHolder
 * instead and moves reached achievements straight to accomplished, with no listener calls and no
 * queueing.
 */
package com.rennolix.granniac.game.achievement;

import com.rennolix.granniac.game.achievement.data.DataHolder;
import com.rennolix.granniac.game.util.Eyyam;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Achievement Manager class.
 */
public class AchievementManager {
    // ===========================================================
    // Fields
    // ===========================================================

    ArrayList<IAchievementManagerListener> achievementManagerListeners = new ArrayList<IAchievementManagerListener>();

    /**
     * Keyed by achievement ID, so putting a second achievement with an existing ID replaces the
     * first.
     */
    HashMap<Integer, Achievement> accomplished = new HashMap<Integer, Achievement>();
    HashMap<Integer, Achievement> unaccomplished = new HashMap<Integer, Achievement>();

    /**
     * Achievements detected by checkData but not yet fully shown. Index 0 is the one being shown
     * while queueActive is true.
     */
    ArrayList<Achievement> accomplishmentQueue = new ArrayList<Achievement>();
    /**
     * Keeps triggerQueue to one shown achievement at a time. It is set before the show calls and
     * cleared in the callback.
     */
    boolean queueActive = false;

    // ===========================================================
    // Methods
    // ===========================================================
    private void triggerQueue() {
        // Shows the queue head, one at a time. With no listeners the head stays queued, and a later
        // check shows it once a listener is there.
        if (!this.queueActive && !this.accomplishmentQueue.isEmpty() && !this.achievementManagerListeners.isEmpty()) {
            this.queueActive = true;

            final Achievement achievement = this.accomplishmentQueue.get(0);

            // The same callback instance goes to every listener. Each call of it stores the
            // achievement, drops the queue head and runs triggerQueue again.
            Achievement.ShowAchievementCallback achievementShownCallback = new Achievement.ShowAchievementCallback() {
                public void showAchievementFinished() {
                    AchievementManager.this.accomplished.put(achievement.getId(), achievement);

                    // The head is removed and the flag cleared before the recursive triggerQueue.
                    // Otherwise that call would still see the queue as active and show nothing.
                    AchievementManager.this.accomplishmentQueue.remove(0);
                    AchievementManager.this.queueActive = false;
                    AchievementManager.this.triggerQueue();
                }
            };
            for (IAchievementManagerListener achievementManagerListener : this.achievementManagerListeners) {
                achievementManagerListener.show(achievementShownCallback, achievement);
            }

        }
    }

    public void addAchievementManagerListener(final IAchievementManagerListener pAchievementManagerListener) {
        this.achievementManagerListeners.add(pAchievementManagerListener);
    }

    public void removeAchievementManagerListener(final IAchievementManagerListener pAchievementManagerListener) {
        this.achievementManagerListeners.remove(pAchievementManagerListener);
    }

    public void clearAchievementManagerListeners() {
        this.achievementManagerListeners.clear();
    }

    /**
     * Moves each unaccomplished achievement whose DataHolder value already meets its target. For
     * example, target 10 with a stored value of 12 moves, while a type never set reads as 0, so
     * only targets of 0 or less move. The iterator's remove lets the map shrink during the walk.
     * Listeners are not told and nothing is queued.
     */
    public void checkAllDataAfterFirstLoad() {
        Iterator<Achievement> unaccomplishedIterator = this.unaccomplished.values().iterator();
        while (unaccomplishedIterator.hasNext()) {
            Achievement achievement = unaccomplishedIterator.next();
            if (achievement.getTargetValue() <= DataHolder.getInstance().get(achievement.getType())) {
                unaccomplishedIterator.remove();
                this.accomplished.put(achievement.getId(), achievement);
                Eyyam.log("Accomplished achievement detected - ID:" + achievement.getId() +
                        " - Type: " + achievement.getType() +
                        " - Target Value:" + achievement.getTargetValue() +
                        " - Value: " + DataHolder.getInstance().get(achievement.getType()));
            }
        }
    }

    /**
     * Only achievements with a matching type are tested against pValue. Type equal, target 5 and
     * pValue 5 matches, since the test is <=. Matches leave unaccomplished at once, so repeating
     * the call with the same value does not queue them again.
     */
    public void checkData(final String pAchievementType, final int pValue) {
        Iterator<Achievement> achievementIterator = this.unaccomplished.values().iterator();
        while (achievementIterator.hasNext()) {
            Achievement achievement = achievementIterator.next();
            // Interning both sides makes the == test compare string contents.
            if ((achievement.getType().intern() == pAchievementType.intern()) && (achievement.getTargetValue() <= pValue)) {
                achievementIterator.remove();
                for (IAchievementManagerListener achievementManagerListener : this.achievementManagerListeners) {
                    achievementManagerListener.accomplished(achievement);
                }
                // Queued in map iteration order, which HashMap does not fix, after every listener
                // has received accomplished.
                accomplishmentQueue.add(achievement);
            }
        }
        // Runs even when nothing matched. This also starts a head that was queued while no
        // listener was registered.
        this.triggerQueue();
    }

    /**
     * Puts into unaccomplished without looking at accomplished; an existing ID there is replaced.
     */
    public void add(final Achievement... pAchievements) {
        for (Achievement achievement : pAchievements) {
            this.unaccomplished.put(achievement.getId(), achievement);
        }
    }

    /**
     * Removes by ID from both maps; the show queue is left untouched.
     */
    public void remove(final Achievement... pAchievements) {
        for (Achievement achievement : pAchievements) {
            this.unaccomplished.remove(achievement.getId());
            this.accomplished.remove(achievement.getId());
        }
    }

    public void remove(final int... pAchievementIDs) {
        for (int id : pAchievementIDs) {
            this.unaccomplished.remove(id);
            this.accomplished.remove(id);
        }
    }

    /**
     * Empties both maps but not the queue or the listener list.
     */
    public void clear() {
        this.unaccomplished.clear();
        this.accomplished.clear();
    }

    /**
     * Moves every accomplished achievement back to unaccomplished, replacing same-ID entries
     * there. Queued achievements stay queued.
     */
    public void reset() {
        Collection<Achievement> values = this.accomplished.values();
        for (Achievement achievement : values) {
            this.unaccomplished.put(achievement.getId(), achievement);
        }
        this.accomplished.clear();
    }

    /* ............... Getters ............... */

    public Achievement get(final int pID) {
        // Unaccomplished is looked up first. Returns null when neither map holds the ID, including
        // an achievement that is only queued.
        Achievement achievement = this.unaccomplished.get(pID);
        if (achievement == null) {
            achievement = this.accomplished.get(pID);
        }
        return achievement;
    }

    /**
     * Queued achievements are in neither map, so they are left out of the sorted result.
     */
    public ArrayList<Achievement> getAll() {
        ArrayList<Achievement> achievements = new ArrayList<Achievement>();
        achievements.addAll(this.unaccomplished.values());
        achievements.addAll(this.accomplished.values());

        /* Order the achievements by ID. */
        Collections.sort(achievements, new AchievementComparator());

        return achievements;
    }

    public boolean isAchievementAccomplished(final Achievement pAchievement) {
        // Achievement does not override equals, so containsValue scans for this same instance. A
        // queued achievement reads as not accomplished here.
        return this.accomplished.containsValue(pAchievement);
    }

    public int getAccomplishedCount() {
        // Queued achievements count as accomplished here, unlike in isAchievementAccomplished.
        return this.accomplished.size() + accomplishmentQueue.size();
    }

    public int getUnaccomplishedCount() {
        return this.unaccomplished.size();
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    class AchievementComparator implements Comparator<Achievement> {
        public int compare(final Achievement lhs, final Achievement rhs) {
            // Compares IDs with > and == to give 1, 0 or -1, which sorts ascending without
            // subtracting and cannot overflow.
            return (lhs.getId() > rhs.getId()) ? 1 : (lhs.getId() == rhs.getId()) ? 0 : -1;
        }
    }
}
