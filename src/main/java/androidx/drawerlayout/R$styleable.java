/*
 * Holds attribute-id arrays for six styleables, built once in the static initializer, plus one
 * index constant into the DrawerLayout array.
 */
package androidx.drawerlayout;

public abstract class R$styleable
{
  public static final int[] ColorStateListItem;
  public static final int[] DrawerLayout;
  /**
   * Refers to position 0 of DrawerLayout, which is that array's only slot.
   */
  public static final int DrawerLayout_elevation = 0;
  public static final int[] FontFamily;
  public static final int[] FontFamilyFont;
  public static final int[] GradientColor;
  public static final int[] GradientColorItem;
  
  static
  {
    // One local reference is reused throughout. Each block allocates a fresh array, fills it and
    // assigns it to its field before the next allocation, so no two fields share an array.
    int[] attrs = new int[5];
    attrs[0] = 16843173;
    attrs[1] = 16843551;
    attrs[2] = 16844359;
    attrs[3] = 2130968632;
    attrs[4] = 2130969489;
    ColorStateListItem = attrs;
    attrs = new int[1];
    attrs[0] = 2130969255;
    DrawerLayout = attrs;
    attrs = new int[7];
    attrs[0] = 2130969367;
    attrs[1] = 2130969368;
    attrs[2] = 2130969369;
    attrs[3] = 2130969370;
    attrs[4] = 2130969371;
    attrs[5] = 2130969372;
    attrs[6] = 2130969373;
    FontFamily = attrs;
    attrs = new int[10];
    attrs[0] = 16844082;
    attrs[1] = 16844083;
    attrs[2] = 16844095;
    attrs[3] = 16844143;
    attrs[4] = 16844144;
    attrs[5] = 2130969365;
    attrs[6] = 2130969374;
    attrs[7] = 2130969375;
    attrs[8] = 2130969376;
    attrs[9] = 2130970198;
    FontFamilyFont = attrs;
    attrs = new int[12];
    attrs[0] = 16843165;
    attrs[1] = 16843166;
    attrs[2] = 16843169;
    attrs[3] = 16843170;
    attrs[4] = 16843171;
    attrs[5] = 16843172;
    attrs[6] = 16843265;
    attrs[7] = 16843275;
    attrs[8] = 16844048;
    attrs[9] = 16844049;
    attrs[10] = 16844050;
    attrs[11] = 16844051;
    GradientColor = attrs;
    attrs = new int[2];
    attrs[0] = 16843173;
    attrs[1] = 16844052;
    GradientColorItem = attrs;
  }
}
