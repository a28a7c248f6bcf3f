package org.evdevel.hdlm.effects;

/** A screen effect; none is written yet. */
public class Effect {
}
