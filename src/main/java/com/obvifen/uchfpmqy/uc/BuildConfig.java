package com.obvifen.uchfpmqy.uc;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
