/*
 * Groups integer attribute ids into five static arrays.
 */
package resources;

public abstract class StyleableIds {
    /**
     * Each array keeps its ids in ascending order, and inserting an id shifts the index of every
     * later entry in that array.
     */
    public static final int[] colorAttrs = new int[]{
            16843173,
            16843551,
            16844359,
            2130968626,
            2130969184};

    public static final int[] dimenAttrs = new int[]{
            2130969082,
            2130969083,
            2130969084,
            2130969085,
            2130969086,
            2130969087,
            2130969088};

    public static final int[] textAttrs = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969080,
            2130969089,
            2130969090,
            2130969091,
            2130969776};

    public static final int[] layoutAttrs = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051};

    /**
     * 16843173 also appears in colorAttrs, so an id can belong to more than one array.
     */
    public static final int[] backgroundAttrs = new int[]{
            16843173,
            16844052};
}
