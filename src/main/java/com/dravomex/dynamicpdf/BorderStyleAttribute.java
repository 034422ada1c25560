package com.dravomex.dynamicpdf;

/**
 * This enumeration represents the possible values for border styles.
 */
public class BorderStyleAttribute extends Enums{
    
    private static final String[] NAMES;    
    
    // Decodes the packed name table.
    static {
        String[] decoded = new String[10];
        int length = ""
                .length();
        int end2 = -1;
        int end = -1;
        char chunk = '\u0005';
        int index = 0;
        int next;
        while (true) {
            int start = end + 1;
            end = chunk + start;
            String s = decodeString(27,
                    prepareChars(""
                    .substring(start, end)));
            next = index + 1;
            decoded[index] = s;
            if (end >= length) {
                break;
            }
            chunk = ""
                    .charAt(end);
            index = next;
        }
        int length2 = "".length();
        char chunk2 = '\u0006';
        while (true) {
            int start = end2 + 1;
            end2 = chunk2 + start;
            String s = decodeString(60, prepareChars("".substring(start, end2)));
            int following = next + 1;
            decoded[next] = s;
            if (end2 >= length2) {
                break;
            }
            chunk2 = "".charAt(end2);
            next = following;
        }
        NAMES = decoded;
    }
    
    /**
     * The <i>NONE</i> variant value. 
     */
    public static final int VAR_NONE = 0;
    /**
     * The <i>HIDDEN</i> variant value.
     */
    public static final int VAR_HIDDEN = 1;
    /**
     * Defines the variable for value the
     * <i>DOTTED</i> mode.
     */
    public static final int VAR_DOTTED = 2;
    /**
     * Defines the variable for value the
     * <i>DASHED</i> mode.
     */
    public static final int VAR_DASHED = 3;
    /**
     * Defines the variable for value the
     * <i>SOLID</i> mode.
     */
    public static final int VAR_SOLID = 4;
    /**
     * Defines the variable for value the
     * <i>DOUBLE</i> mode.
     */
    public static final int VAR_DOUBLE = 5;
    /**
     * Defines the variable for value the
     * <i>GROOVE</i> mode.
     */
    public static final int VAR_GROOVE = 6;
    /**
     * Defines the variable for value the
     * <i>RIDGE</i> mode.
     */
    public static final int VAR_RIDGE = 7;
    /**
     * Defines the variable for value the
     * <i>INSET</i> mode.
     */
    public static final int VAR_INSET = 8;
    /**
     * Defines the variable for value the
     * <i>OUTSET</i> mode.
     */
    public static final int VAR_OUTSET = 9;
    
    /**
     * The NONE variant of the enum.
     */
    public static final BorderStyleAttribute NONE = new BorderStyleAttribute(VAR_NONE);        
    /**
     * The HIDDEN variant of the enum.
     */
    public static final BorderStyleAttribute HIDDEN = new BorderStyleAttribute(VAR_HIDDEN);        
    /**
     * The DOTTED variant of the enum.
     */
    public static final BorderStyleAttribute DOTTED = new BorderStyleAttribute(VAR_DOTTED);               
    /**
     * The DASHED variant of the enum.
     */
    public static final BorderStyleAttribute DASHED = new BorderStyleAttribute(VAR_DASHED);               
    /**
     * The SOLID variant of the enum.
     */
    public static final BorderStyleAttribute SOLID = new BorderStyleAttribute(VAR_SOLID);               
    /**
     * The DOUBLE variant of the enum.
     */
    public static final BorderStyleAttribute DOUBLE = new BorderStyleAttribute(VAR_DOUBLE);               
    /**
     * The GROOVE variant of the enum.
     */
    public static final BorderStyleAttribute GROOVE = new BorderStyleAttribute(VAR_GROOVE);               
    /**
     * The RIDGE variant of the enum.
     */
    public static final BorderStyleAttribute RIDGE = new BorderStyleAttribute(VAR_RIDGE);      
    /**
     * The INSET variant of the enum.
     */ 
    public static final BorderStyleAttribute INSET = new BorderStyleAttribute(VAR_INSET);      
    /**
     * The OUTSET variant of the enum.
     */ 
    public static final BorderStyleAttribute OUTSET = new BorderStyleAttribute(VAR_OUTSET);           
    
    /**
     * Constructs the <i>BorderStyleAttribute</i> enumeration.
     * 
     * @param variant - The variant that defines which enum we are using.
     */
    private BorderStyleAttribute(int variant){
        super(variant);
    }
    
    /**
     * @param x - The key used for decoding.
     * @param y - A sequence of characters.
     * @return A string name corresponding to enum <i>BorderStyleAttribute</i>.
     */
    private static String decodeString(int x, char[] y) {
        int length = y.length;
        for (int i = 0; length > i; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 100;
                    break;
                case 4:
                    key = 60;
                    break;
                case 5:
                    key = 41;
                    break;
                default:
                    key = 110;
                    break;
            }
            y[i] = (char) (y[i] ^ (key ^ x));
        }
        return new String(y).intern();
    }

    /**
     * @param y - An encoded string.
     * @return A sequence of characters corresponding to the string.
     */
    private static char[] prepareChars(String y){
        char c[] = y.toCharArray();
        if(c.length < 2){
            c[0] = (char) (0x6e ^ c[0]);
        }
        return c;
    }
    
    /** 
     * <p>
     *      Returns <b>true</b> if the <i>Object</i> is an <i>BorderStyleAttribute</i>
     *      and has the same value as the instance.
     * </p>
     * 
     * @param obj - The <i>Object</i> to be tested for equality.
     * 
     * @return <b>true</b> if the <i>Object</i> has the same value as the instance.
     */    
    public boolean equals( Object obj ){
        if( !( obj instanceof BorderStyleAttribute ) ){
            return false;
        }
        else{
            BorderStyleAttribute target = (BorderStyleAttribute) obj;
            return target.getValue() == getValue();
        }
    }
        
    /**
     * <p>
     *      Gets the name of the <i>BorderStyleAttribute</i> object.
     * </p>
     * 
     * @return The name of the <i>BorderStyleAttribute</i> object.
     */
    public String getName(){
        
        switch( getValue() ){
            case VAR_SOLID:
                return NAMES[0];            
            case VAR_HIDDEN:
                return NAMES[6];            
            case VAR_INSET:
                return NAMES[7];            
            case VAR_DASHED:
                return NAMES[5];            
            case VAR_GROOVE:
                return NAMES[4];            
            case VAR_DOTTED:
                return NAMES[8];            
            case VAR_RIDGE:
                return NAMES[1];            
            case VAR_NONE:
                return NAMES[2];            
            case VAR_DOUBLE:
                return NAMES[9];
            case VAR_OUTSET:
                return NAMES[3];
            default:
                return String.valueOf( getValue() );
        }
    }
    
    /**
     * <p>
     *      Returns the string name of the <i>BorderStyleAttribute</i>.
     * </p>
     * 
     * @return A <i>String</i> representation of the object.
     */
    public String toString(){
        return getName();    
    }
}
