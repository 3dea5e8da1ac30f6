/*
 * Turns a key id into a char by casting, keeping its low 16 bits.
 */
package NorleTo.Hindi.KeyBoard;

public abstract class KeyboardCommon {
	public static char GetKeyCharFromId(int keyId)
	{
		return (char) keyId;	
	}
}
