package com.dravomex.dynamicpdf;

/**
 * <p> 
 *      This enumeration represents the possible values for alignment of block 
 *      elements.
 * </p>
 */
public class BlockAlign extends Enums{
    
    private static final String[] NAMES;    
    
    // Decodes the packed name table.
    static {
        String[] decoded = new String[4];
        int length = "".length();
        int end2 = -1;
        char chunk = '\u0006';
        int end = -1;
        int index = 0;
        int next;
        while (true) {
            int start = end + 1;
            end = chunk + start;
            String s = decodeString(116, prepareChars("".substring(start, end)));
            next = index + 1;
            decoded[index] = s;
            if (end >= length) {
                break;
            }
            chunk = "".charAt(end);
            index = next;
        }
        int length2 = "".length();
        char chunk2 = '\u0005';
        while (true) {
            int start = end2 + 1;
            end2 = chunk2 + start;
            String s = decodeString(72, prepareChars("".substring(start, end2)));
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
     * <p>
     *      Defines the variable value for the <i>BEFORE</i> alignment.
     * </p>
     */
    public static final int VAR_BEFORE = 0;
    /**
     * <p>
     *      Defines the variable value for the <i>MIDDLE</i> alignment.
     * </p>
     */
    public static final int VAR_MIDDLE = 1;
    /**
     * <p>
     *      Defines the variable value for the <i>AFTER</i> alignment.
     * </p>
     */
    public static final int VAR_AFTER = 2;
    /**
     * <p>
     *      Defines the variable value for the <i>JUSTIFY</i> alignment.
     * </p>
     */
    public static final int VAR_JUSTIFY = 3;
    
    /**
     * The BEFORE alignment.
     */    
    public static final BlockAlign BEFORE = new BlockAlign(VAR_BEFORE);        
    /**
     * The MIDDLE alignment.
     */
    public static final BlockAlign MIDDLE = new BlockAlign(VAR_MIDDLE);  
    /**
     * The AFTER alignment.
     */    
    public static final BlockAlign AFTER = new BlockAlign(VAR_AFTER);  
    /**
     * <p>
     *      The JUSTIFY alignment.
     * </p>
     */    
    public static final BlockAlign JUSTIFY = new BlockAlign(VAR_JUSTIFY);
    
    /**
     * Constructs the <i>BlockAlign</i> enumeration.
     * 
     * @param variant - The variant that defines which enum we are using.
     */
    private BlockAlign(int variant){
        super(variant);
    }
    
    /**
     * @param x - The key used for decoding.
     * @param y - A sequence of characters.
     * @return A string name corresponding to enum <i>BlockAlign</i>.
     */
    private static String decodeString(int x, char[] y) {
        int length = y.length;
        for (int i = 0; length > i; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 66;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 108;
                    break;
                case 4:
                    key = 47;
                    break;
                case 5:
                    key = 43;
                    break;
                default:
                    key = 7;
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
            c[0] = (char) (0x7 ^ c[0]);
        }
        return c;
    }
    
    /** 
     * <p>
     *      Returns <b>true</b> if the <i>Object</i> is an <i>BlockAlign</i>
     *      and has the same value as the instance.
     * </p>
     * 
     * @param obj - The <i>Object</i> to be tested for equality.
     * 
     * @return <b>true</b> if the <i>Object</i> has the same value as the instance.
     */    
    public boolean equals( Object obj ){
        if( !( obj instanceof BlockAlign ) ){
            return false;
        }
        else{
            BlockAlign target = (BlockAlign) obj;
            return target.getValue() == getValue();
        }
    }
        
    /**
     * <p>
     *      Gets the name of the <i>BlockAlign</i> object.
     * </p>
     * 
     * @return The name of the <i>BlockAlign</i> object.
     */
    public String getName(){
        
        switch( getValue() ){
            case VAR_AFTER:
                return NAMES[2];            
            case VAR_BEFORE:
                return NAMES[0];            
            case VAR_JUSTIFY:
                return NAMES[3];            
            case VAR_MIDDLE:
                return NAMES[1];
            default:
                return String.valueOf( getValue() );
        }
    }
    
    /**
     * <p>
     *      Returns the string name of the <i>BlockAlign</i>.
     * </p>
     * 
     * @return A <i>String</i> representation of the object.
     */
    public String toString(){
        return getName();    
    }
}
