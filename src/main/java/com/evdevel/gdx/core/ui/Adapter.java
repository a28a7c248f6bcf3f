package com.evdevel.gdx.core.ui;

/** Hands items to a view; nothing uses it yet. */
public class Adapter<T> {
}
