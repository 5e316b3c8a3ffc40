package com.lanraren.shaunak.attendancetracker;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
