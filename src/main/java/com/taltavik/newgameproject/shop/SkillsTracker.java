/*
 * Builds five timed skills, each a Skill keyed by a non-consumable store id, and holds them in one
 * static list that every other method walks in order. onGameLaunch rebuilds the list and has each
 * skill reload its saved end time, update lets each skill deactivate once that time has passed,
 * and activateSkill starts or extends one skill by id. getSkill, isSkill and activateSkill read
 * the list with no null check, so init or onGameLaunch must run first.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.platform.ArrayList;

public class SkillsTracker {

    private static ArrayList<Skill> skills;
    public static Skill infiniteAmmo;
    public static Skill damageBoost25;
    public static Skill doubleJump;
    public static Skill doubleCash;
    public static Skill ninjaJump;

    public static void init() {
        infiniteAmmo = new Skill(StoreConstants.NonConsumablesID.INFINITE_AMMO);
        damageBoost25 = new Skill(StoreConstants.NonConsumablesID.DAMAGE_BOOST_25);
        doubleJump = new Skill(StoreConstants.NonConsumablesID.DOUBLE_JUMP);
        doubleCash = new Skill(StoreConstants.NonConsumablesID.DOUBLE_CASH);
        ninjaJump = new Skill(StoreConstants.NonConsumablesID.NINJA_JUMP);

        skills = new ArrayList<>();
        skills.addElement(infiniteAmmo);
        skills.addElement(damageBoost25);
        skills.addElement(doubleJump);
        skills.addElement(doubleCash);
        skills.addElement(ninjaJump);
    }

    public static ArrayList<Skill> getSkills() {
        return skills;
    }

    public static void onGameLaunch() {
        // init creates five new Skill objects, so any reference taken from the public fields
        // before this call no longer matches the list.
        init();
        for (int i = 0; i < skills.size(); i++) {
            skills.elementAt(i).onGameLaunch();
        }
    }

    public static void update() {
        // The null check lets update run before init and do nothing.
        for (int i = 0; skills != null && i < skills.size(); i++) {
            skills.elementAt(i).recharge();
        }
    }

    public static boolean isSkill(String id) {
        return getSkill(id) != null;
    }

    public static Skill getSkill(String id) {
        for (int i = 0; i < skills.size(); i++) {
            if (skills.elementAt(i).ID.equals(id)) {
                return skills.elementAt(i);
            }
        }
        return null;
    }

    public static void activateSkill(String id, float hours) {
        // An id not in the list makes getSkill return null and this line throw; an already active
        // skill gets the hours added to its current end time.
        getSkill(id).activate(hours);
    }
}
