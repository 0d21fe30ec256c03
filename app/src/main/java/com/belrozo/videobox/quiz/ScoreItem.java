/*
 * Holds a scored answer row. The one-, two- and three-argument constructors chain down to the
 * six-argument one, which passes 0 for count, points and bonus by default. That constructor alone
 * stores the values, after the base constructor and after setting itemType 5.
 */
package com.belrozo.videobox.quiz;

import androidx.annotation.Nullable;

import us.zoom.proguard.PollingAnswer;

/**
 * Row of itemType 5. points and bonus cannot change after construction, and like count they are 0
 * from the shorter constructors.
 */
public class ScoreItem extends AnswerItem {

    private int points = 0;
    private int bonus = 0;

    public ScoreItem(@Nullable String title) {
        this(title, null);
    }

    public ScoreItem(@Nullable String title, @Nullable PollingAnswer answer) {
        this(title, answer, null);
    }

    public ScoreItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra) {
        this(title, answer, extra, 0,0, 0);
    }

    /**
     * The three trailing ints share a type and come in the order count, points, bonus. Swapping
     * them still compiles but stores the wrong values, and none is range-checked.
     */
    public ScoreItem(@Nullable String title, @Nullable PollingAnswer answer, @Nullable String extra,
                     int count, int points, int bonus) {
        super(title, answer, extra);
        itemType = 5;
        this.count = count;
        this.points = points;
        this.bonus = bonus;
    }

    public int getPoints() {
        return points;
    }

    public int getBonus() {
        return bonus;
    }
}
