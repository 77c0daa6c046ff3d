/*
 * Builds the game's fixed achievement table. getAchievements creates one Achievement per entry
 * from five arguments: a number, a category string, a target count and two strings fetched through
 * Localization by resource id. Entries that share a category form ladders with rising targets,
 * such as KILL at 1, 10, 50, 100, 500, 1000 and 5000. The paired description keys suggest that
 * categories ending in _SESSION count within a single play, while plain ones such as KILL and
 * DISTANCE count totals. Nothing is cached, so every call localizes all strings again and returns
 * a new array.
 */
package com.rennolix.granniac.game.util;

import com.rennolix.granniac.game.R;
import com.rennolix.granniac.game.achievement.Achievement;

/**
 * Holds only a static factory and keeps no state of its own. The table is rebuilt from code and
 * string resources on each call, rather than being kept between calls.
 */
public class AchievementLoader {
    /**
     * Private so the class cannot be instantiated; getAchievements is reached through the class
     * name.
     */
    private AchievementLoader() {
    }

    /**
     * Every entry calls Localization.getString twice while the array is built, so this depends on
     * Localization resolving R.string ids at call time. If the language changes, a later call
     * picks up the new strings, while arrays returned earlier keep the old ones. The array has 63
     * entries. Numbers 0 to 45 sit at the same indexes, and numbers 48 to 64 sit at indexes 46 to
     * 62, because 46 and 47 are not used. Code that wants an entry by its number has to search for
     * it rather than index; for example, number 49 sits at index 47.
     */
    public static Achievement[] getAchievements() {
        // The unit of each target follows its category, as the paired description keys read. TIME
        // uses 10, 60 and 300 beside play_for_10_minutes, play_for_1_hour and play_for_5_hours, so
        // minutes. DISTANCE_SESSION 1000 sits beside reach_a_distance_of_1_km, so metres. The
        // ALTITUDE_SESSION numbers match heights in metres. KILL_TYPE needs 8, which equals the
        // number of per-monster categories here: ARMADILLO, FISH, TOMATO, BIRD, PUMPKIN, CLOCK,
        // FLY and STOVE. Entries with target 1, such as BOSS_0 to BOSS_4, CREDITS and SUBMIT,
        // describe a single event.
        Achievement achievements[] = {
                new Achievement(0, "KILL", 1, Localization.getString(R.string.first_blood), Localization
                        .getString(R.string.kill_your_first_enemy)),
                new Achievement(1, "KILL", 10, Localization.getString(R.string.getting_used_to_it),
                        Localization.getString(R.string.kill_10_enemies_total)),
                new Achievement(2, "KILL", 50, Localization.getString(R.string.angry_granny),
                        Localization.getString(R.string.kill_50_enemies_total)),
                new Achievement(3, "KILL", 100, Localization.getString(R.string.milestone), Localization
                        .getString(R.string.kill_100_enemies_total)),
                new Achievement(4, "KILL", 500, Localization.getString(R.string.natural_born_killer),
                        Localization.getString(R.string.kill_500_enemies_total)),
                new Achievement(5, "KILL", 1000, Localization.getString(R.string.killing_is_my_business),
                        Localization.getString(R.string.kill_1000_enemies_total)),
                new Achievement(6, "KILL", 5000, Localization.getString(R.string.angel_of_death), Localization
                        .getString(R.string.kill_5000_enemies_total)),
                new Achievement(7, "TAP", 1, Localization.getString(R.string.newbie),
                        Localization.getString(R.string.tap_the_screen_for_the_first_time)),
                new Achievement(8, "TAP", 10, Localization.getString(R.string.poke_poke_poke), Localization
                        .getString(R.string.tap_the_screen_10_times)),
                new Achievement(9, "TAP", 50, Localization.getString(R.string.better_clean_the_fingerprints),
                        Localization.getString(R.string.tap_the_screen_50_times)),
                new Achievement(10, "MISS_SESSION", 4, Localization.getString(R.string.unlucky), Localization
                        .getString(R.string.make_4_throws_in_a_row_without_catching_anything)),
                new Achievement(11, "MISS_SESSION", 8, Localization.getString(R.string.what_a_loser), Localization
                        .getString(R.string.make_8_throws_in_a_row_without_catching_anything)),
                new Achievement(12, "JUST_WATCH", 1, Localization.getString(R.string.untouchable), Localization
                        .getString(R.string.fall_without_tapping_the_screen)),
                new Achievement(13, "PERFECT_KILL_SESSION", 5, Localization.getString(R.string.bullseye), Localization
                        .getString(R.string.make_5_successful_catches_in_a_row)),
                new Achievement(14, "PERFECT_KILL_SESSION", 10, Localization.getString(R.string.hell_yeah), Localization
                        .getString(R.string.make_10_successful_catches_in_a_row)),
                new Achievement(15, "PERFECT_KILL_SESSION", 25, Localization.getString(R.string.catch25), Localization
                        .getString(R.string.make_25_successful_catches_in_a_row)),
                new Achievement(16, "PERFECT_KILL_SESSION", 50, Localization.getString(R.string.sharpshooter),
                        Localization.getString(R.string.make_50_successful_catches_in_a_row)),
                new Achievement(17, "PERFECT_KILL_SESSION", 75, Localization.getString(R.string.fishing_is_my_business),
                        Localization.getString(R.string.make_75_successful_catches_in_a_row)),
                new Achievement(18, "KILL_SESSION", 10, Localization.getString(R.string.killer), Localization
                        .getString(R.string.kill_10_enemies_in_a_single_play)),
                new Achievement(19, "KILL_SESSION", 25, Localization.getString(R.string.hunter), Localization
                        .getString(R.string.kill_25_enemies_in_a_single_play)),
                new Achievement(20, "KILL_SESSION", 50, Localization.getString(R.string.destroyer), Localization
                        .getString(R.string.kill_50_enemies_in_a_single_play)),
                new Achievement(21, "KILL_SESSION", 100, Localization.getString(R.string.annihilator), Localization
                        .getString(R.string.kill_100_enemies_in_a_single_play)),
                new Achievement(22, "FALL_SAME", 1, Localization.getString(R.string.are_you_kidding_me), Localization
                        .getString(R.string.fall_with_the_same_score_as_your_previous_high_score)),
                new Achievement(23, "FALL", 100, Localization.getString(R.string.never_give_up), Localization
                        .getString(R.string.fall_100_times)),
                new Achievement(24, "THROW", 1000, Localization.getString(R.string.trigger_happy), Localization
                        .getString(R.string.make_1000_throws_total)),
                new Achievement(25, "TIME", 10, Localization.getString(R.string.this_game_is_fun), Localization
                        .getString(R.string.play_for_10_minutes)),
                new Achievement(26, "TIME", 60, Localization.getString(R.string.just_cant_get_enough), Localization
                        .getString(R.string.play_for_1_hour)),
                new Achievement(27, "TIME", 300, Localization.getString(R.string.dont_you_have_a_life), Localization
                        .getString(R.string.play_for_5_hours)),
                new Achievement(28, "KILL_TYPE", 8, Localization.getString(R.string.gotta_catch_em_all), Localization
                        .getString(R.string.kill_every_monster_type_once)),
                new Achievement(29, "SUBMIT", 1, Localization.getString(R.string.know_your_place), Localization
                        .getString(R.string.submit_your_score)),
                new Achievement(30, "CREDITS", 1, Localization.getString(R.string.who_made_this), Localization
                        .getString(R.string.open_the_credits_screen)),
                new Achievement(31, "MORE_GAMES", 1, Localization.getString(R.string.we_have_a_fan), Localization
                        .getString(R.string.open_the_more_games_screen)),
                new Achievement(32, "ARMADILLO", 50, Localization.getString(R.string.shell_shock),
                        Localization.getString(R.string.kill_50_armadillos)),
                new Achievement(33, "FISH", 50, Localization.getString(R.string.fish_fingers),
                        Localization.getString(R.string.kill_50_fishes)),
                new Achievement(34, "TOMATO", 50, Localization.getString(R.string.ketchup),
                        Localization.getString(R.string.kill_50_tomatoes)),
                new Achievement(35, "BIRD", 50, Localization.getString(R.string.angry_at_the_birds),
                        Localization.getString(R.string.kill_50_birds)),
                new Achievement(36, "PUMPKIN", 50, Localization.getString(R.string.halloween),
                        Localization.getString(R.string.kill_50_pumpkins)),
                new Achievement(37, "CLOCK", 50, Localization.getString(R.string.ticktock),
                        Localization.getString(R.string.kill_50_clocks)),
                new Achievement(38, "FLY", 50, Localization.getString(R.string.buzz_off), Localization
                        .getString(R.string.kill_50_flies)),
                new Achievement(39, "STOVE", 50, Localization.getString(R.string.burn_baby_burn), Localization
                        .getString(R.string.kill_50_stoves)),

                new Achievement(40, "IDLE", 1, Localization.getString(R.string.wake_up), Localization
                        .getString(R.string.stare_at_the_game_for_a_minute)),
                new Achievement(41, "BOSS_0", 1, Localization.getString(R.string.time_to_die), Localization
                        .getString(R.string.defeat_the_evil_cuckoo_clock)),
                new Achievement(42, "BOSS_1", 1, Localization.getString(R.string.catastrophe), Localization
                        .getString(R.string.defeat_lazy_cats)),
                new Achievement(43, "BOSS_2", 1, Localization.getString(R.string.exorcist), Localization
                        .getString(R.string.defeat_demon_island)),
                new Achievement(44, "BOSS_3", 1, Localization.getString(R.string.lights_out), Localization
                        .getString(R.string.defeat_mr_lightbulb)),
                new Achievement(45, "BOSS_4", 1, Localization.getString(R.string.i_like_it_shaved), Localization
                        .getString(R.string.defeat_sir_moustache)),
                new Achievement(48, "LITTLE_SCORE", 3, Localization.getString(R.string.noob), Localization
                        .getString(R.string.fall_3_times_in_a_row_with_a_score_less_than_1000)),
                new Achievement(49, "ALTITUDE_SESSION", 200, Localization.getString(R.string.high_times), Localization
                        .getString(R.string.reach_a_height_of_200_m)),
                new Achievement(50, "ALTITUDE_SESSION", 250, Localization.getString(R.string.i_can_see_my_house_from_up_here), Localization
                        .getString(R.string.reach_a_height_of_250_m)),
                new Achievement(51, "ALTITUDE_SESSION", 300, Localization.getString(R.string.its_a_bird_its_a_plane), Localization
                        .getString(R.string.reach_a_height_of_300_m)),
                new Achievement(52, "ALTITUDE_SESSION", 350, Localization.getString(R.string.impossible_astronaut), Localization
                        .getString(R.string.reach_a_height_of_350_m)),
                new Achievement(53, "DISTANCE_SESSION", 1000, Localization.getString(R.string.yay_i_can_fly), Localization
                        .getString(R.string.reach_a_distance_of_1_km)),
                new Achievement(54, "DISTANCE_SESSION", 5000, Localization.getString(R.string.i_feel_good), Localization
                        .getString(R.string.reach_a_distance_of_5_km)),
                new Achievement(55, "DISTANCE_SESSION", 10000, Localization.getString(R.string.so_far_away), Localization
                        .getString(R.string.reach_a_distance_of_10_km)),
                new Achievement(56, "DISTANCE_SESSION", 25000, Localization.getString(R.string.uncharted_lands), Localization
                        .getString(R.string.reach_a_distance_of_25_km)),
                new Achievement(57, "DISTANCE", 100000, Localization.getString(R.string.frequent_flyer), Localization
                        .getString(R.string.fly_a_total_of_100_km)),
                new Achievement(58, "SCORE_SESSION", 5000, Localization.getString(R.string.going_up), Localization
                        .getString(R.string.score_5000_points)),
                new Achievement(59, "SCORE_SESSION", 25000, Localization.getString(R.string.youre_doing_fine), Localization
                        .getString(R.string.score_25000_points)),
                new Achievement(60, "SCORE_SESSION", 50000, Localization.getString(R.string.dont_stop_me_now), Localization
                        .getString(R.string.score_50000_points)),
                new Achievement(61, "SCORE_SESSION", 100000, Localization.getString(R.string.ultimate_granniac), Localization
                        .getString(R.string.score_100000_points)),
                new Achievement(62, "BONUS", 1, Localization.getString(R.string.whats_this), Localization
                        .getString(R.string.catch_a_bonus)),
                new Achievement(63, "BONUS", 100, Localization.getString(R.string.bonus_lover), Localization
                        .getString(R.string.catch_100_bonuses)),
                new Achievement(64, "BONUS_TYPE", 1, Localization.getString(R.string.i_want_it_all), Localization
                        .getString(R.string.catch_every_bonus_type_once)), };

        // Returns the newly built array, and the Achievement objects inside it are also new on
        // each call. A caller may therefore reorder or change it without affecting arrays handed
        // to other callers. Entries are ordered by number, and within each category the targets
        // only rise, for example SCORE_SESSION at 5000, 25000, 50000 and 100000.
        return achievements;
    }
}
