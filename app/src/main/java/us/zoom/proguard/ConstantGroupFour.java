/*
 * Four int constants: NONE as 0, and FIRST to THIRD as 1 to 3.
 */
package us.zoom.proguard;

public interface ConstantGroupFour {

        public static final int NONE = 0;

        public static final int FIRST = 1;

        public static final int SECOND = 2;

        public static final int THIRD = 3;
}
