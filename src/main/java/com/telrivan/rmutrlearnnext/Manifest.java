/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.telrivan.rmutrlearnnext;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.telrivan.rmutrlearnnext.permission.C2D_MESSAGE";
  }
}
