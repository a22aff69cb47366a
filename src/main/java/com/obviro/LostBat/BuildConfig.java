package com.obviro.LostBat;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
