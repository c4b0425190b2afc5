/*
 * Holds one switch rule: a target name and attribute, float and string values for the off and on
 * states, and an optional resolved Entity. Getters and setters expose each field, and
 * _deallocateClass releases the Entity.
 */
package com.taltavik.gamemanager;

public class SwitchRule_v2 {
    //this class is Data Only
    boolean blockDeallocation =false;

    public void _deallocateClass()
    {
        if(blockDeallocation==true) return;
        blockDeallocation=true;

        // The Entity is deallocated only when present, and the reference is cleared either way, so
        // a second call finds null.
        if(actor!=null)
            actor._deallocateClass();
        actor=null;


        blockDeallocation=false;
    }
    
    public static void _deallocateStatic()
    {
        
        
    }
    
    private String actorName;
    private String actorAtrribute;
    private float offValue;
    private float onValue;

    //---- Override for Switches
    private Entity actor;
    /**
     * String forms of the on and off values, set separately from the floats; toString prints only
     * the floats.
     */
    private String onValueString;
    private String offValueString;
    public Entity getActor() {
        return actor;
    }
    public void setActor(Entity actor) {
        this.actor = actor;
    }
    public String getName() {
        return actorName;
    }
    public void setName(String actorName) {
        this.actorName = actorName;
    }
    public String getAttribute() {
        return actorAtrribute;
    }
    public void setAttribute(String actorAtrribute) {
        this.actorAtrribute = actorAtrribute;
    }
    public float getOffValue() {
        return offValue;
    }
    public void setOffValue(float offValue) {
        this.offValue = offValue;
    }
    public float getOnValue() {
        return onValue;
    }
    public void setOnValue(float onValue) {
        this.onValue = onValue;
    }
    public String getOffValueString() {
        return offValueString;
    }
    public void setOffValueString(String stringVal) {
        this.offValueString = stringVal;
    }
    public String getOnValueString() {
        return onValueString;
    }
    public void setOnValueString(String stringVal) {
        this.onValueString = stringVal;
    }
    /**
     * A null Entity or name prints as null through string concatenation.
     */
    @Override
    public String toString() {return "name: " + actorName + ", attr: " + actorAtrribute+", off: " + offValue +", on: " + onValue + ", entity: " + actor;}

}
