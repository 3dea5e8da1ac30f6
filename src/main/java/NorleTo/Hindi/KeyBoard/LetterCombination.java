/*
 * Holds a two-key combination with its output text; GetKey builds its map key, so 107 and 104 give
 * "107_104".
 */
package NorleTo.Hindi.KeyBoard;

public class LetterCombination {
	public int firstLetter;
	public int secondLetter;
	public String letterRep;

	public LetterCombination(int firstLetter, int secondLetter, String letterRep)
	{
		this.firstLetter = firstLetter;
		this.secondLetter = secondLetter;
		this.letterRep = letterRep;
	}
	
	static public String GetKey(int key1, int key2)
	{
		return key1 + "_" + key2;
	}
}
