/*
 * Loads the RBMods native library when the class initializes, and declares one native registration
 * method that takes an index and a class.
 */
package TalriRia;

public class LawdenaBhojyam
{
  public static native void registerNativesForClass(int index, Class<?> clazz);
  
  static {
    System.loadLibrary("RBMods");
  }
}
