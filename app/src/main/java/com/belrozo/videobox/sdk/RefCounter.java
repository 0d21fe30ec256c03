/*
 * Keeps one process-wide integer counter that is changed and read under the class lock, starting
 * at zero.
 */
package com.belrozo.videobox.sdk;

public class RefCounter {
    private static int count = 0;
    public synchronized static void increment()
    {
        count ++;
    }
    public synchronized static int getCount()
    {
        return count;
    }
    public synchronized static void decrement()
    {
        count --;
    }
    public synchronized static void reset() { count = 0;}
}
