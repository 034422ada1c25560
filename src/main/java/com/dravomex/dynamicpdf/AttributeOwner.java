package com.dravomex.dynamicpdf;

/**
 * <p> 
 *      This enumeration represents the supported attribute owners.
 * </p>
 */
public class AttributeOwner extends Enums{
    
    private static final String[] NAMES;
    
    // Decodes the packed name table.
    static {
        String[] decoded = new String[12];
        int length = ""
                .length();
        int end2 = -1;
        int end = -1;
        char chunk = '\u0004';
        int index = 0;
        int next;
        while (true) {
            int start = end + 1;
            end = chunk + start;
            String s = decodeString(120,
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
        char chunk2 = '\u000e';
        while (true) {
            int start = end2 + 1;
            end2 = chunk2 + start;
            String s = decodeString(114, prepareChars("".substring(start, end2)));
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
     * Defines the variable value for the <i>LAYOUT</i> attribute owner.
     */
    public static final int VAR_LAYOUT = 0;
    /**
     * Defines the variable value for the <i>LIST</i> attribute owner.
     */
    public static final int VAR_LIST = 1;
    /**
     * Defines the variable value for the <i>PRINTFIELD</i> attribute owner.
     */
    public static final int VAR_PRINTFIELD = 2;
    /**
     * Defines the variable value for the <i>TABLE</i> attribute owner.
     */
    public static final int VAR_TABLE = 3;
    /**
     * <p> 
     *      Defines the variable for value the
     *      <i>XML_1_00</i> attribute owner.
     * </p>
     */
    public static final int VAR_XML_1_00 = 4;
    /**
     * <p> 
     *      Defines the variable for value the
     *      <i>HTML_3_20</i> attribute owner.
     * </p>
     */
    public static final int VAR_HTML_3_20 = 5;
    /**
     * <p> 
     *      Defines the variable for value the
     *      <i>HTML_4_01</i> attribute owner.
     * </p>
     */
    public static final int VAR_HTML_4_01 = 6;
    /**
     * <p> 
     *      Defines the variable for value the
     *      <i>OEB_1_00</i> attribute owner.
     * </p>
     */
    public static final int VAR_OEB_1_00 = 7;
    /**
     * <p> 
     *      Defines the variable for value the
     *      <i>RTF_1_05</i> attribute owner.
     * </p>
     */ 
    public static final int VAR_RTF_1_05 = 8;
    /**
     * <p> 
     *      Defines the variable for value the
     *      <i>CSS_1_00</i> attribute owner.
     * </p>
     */
    public static final int VAR_CSS_1_00 = 9;
    /**
     * <p> 
     *      Defines the variable for value the
     *      <i>CSS_2_00</i> attribute owner.
     * </p>
     */
    public static final int VAR_CSS_2_00 = 10;
    /**
     * <p> 
     *      Defines the variable for value the
     *      <i>USERPROPERTIES</i> attribute owner.
     * </p>
     */
    public static final int VAR_USERPROPERTIES = 11;
    
    /**
     * The LAYOUT attribute owner.
     */    
    public static final AttributeOwner LAYOUT = new AttributeOwner(VAR_LAYOUT);
    /**
     * The LIST attribute owner.
     */    
    public static final AttributeOwner LIST = new AttributeOwner(VAR_LIST);
    /**
     * The PRINTFIELD attribute owner.
     */    
    public static final AttributeOwner PRINTFIELD = new AttributeOwner(VAR_PRINTFIELD);
    /**
     * The TABLE attribute owner.
     */    
    public static final AttributeOwner TABLE = new AttributeOwner(VAR_TABLE);
    /**
     * <p> 
     *      The <i>XML_1_00</i> attribute owner.
     * </p>
     */    
    public static final AttributeOwner XML_1_00 = new AttributeOwner(VAR_XML_1_00);
    /**
     * <p> 
     *      The HTML_3_20 attribute owner.
     * </p>
     */    
    public static final AttributeOwner HTML_3_20 = new AttributeOwner(VAR_HTML_3_20);
    /**
     * <p> 
     *      The HTML_4_01 attribute owner.
     * </p>
     */    
    public static final AttributeOwner HTML_4_01 = new AttributeOwner(VAR_HTML_4_01);
    /**
     * <p> 
     *      The OEB_1_00 attribute owner.
     * </p>
     */    
    public static final AttributeOwner OEB_1_00 = new AttributeOwner(VAR_OEB_1_00);
    /**
     * <p> 
     *      The RTF_1_05 attribute owner.
     * </p>
     */    
    public static final AttributeOwner RTF_1_05 = new AttributeOwner(VAR_RTF_1_05);
    /**
     * <p> 
     *      The CSS_1_00 attribute owner.
     * </p>
     */    
    public static final AttributeOwner CSS_1_00 = new AttributeOwner(VAR_CSS_1_00);
    /**
     * <p> 
     *      The CSS_2_00 attribute owner.
     * </p>
     */    
    public static final AttributeOwner CSS_2_00 = new AttributeOwner(VAR_CSS_2_00);
    /**
     * <p> 
     *      The USERPROPERTIES attribute owner.
     * </p>
     */    
    public static final AttributeOwner USERPROPERTIES = new AttributeOwner(VAR_USERPROPERTIES);
    
    /**
     * Constructs the <i>AttributeOwner</i> enumeration.
     * 
     * @param variant - The variant that defines which enum we are using.
     */
    private AttributeOwner(int variant){
        super(variant);
    }
    
    /**
     * @param x - The key used for decoding.
     * @param y - A sequence of characters.
     * @return A name corresponding to the enum <i>AttributeOwner</i>.
     */
    private static String decodeString(int x, char[] y) {
        int length = y.length;
        for (int i = 0; length > i; i++) {
            int key;
            switch (i % 7) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 122;
                    break;
                case 4:
                    key = 72;
                    break;
                case 5:
                    key = 94;
                    break;
                default:
                    key = 46;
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
            c[0] = (char) (0x2e ^ c[0]);
        }
        return c;
    }
    
    /** 
     * <p>
     *      Returns <b>true</b> if the <i>Object</i> is an <i>AttributeOwner</i>
     *      and has the same value as the instance.
     * </p>
     * 
     * @param obj - The <i>Object</i> to be tested for equality.
     * 
     * @return <b>true</b> if the <i>Object</i> has the same value as the instance.
     */
    public boolean equals( Object obj ){
        if( !( obj instanceof AttributeOwner ) ){
            return false;
        }
        else{
            AttributeOwner target = (AttributeOwner) obj;
            return target.getValue() == getValue();
        }            
    }

    /**
     * <p>
     *      Gets the name of the <i>AttributeOwner</i> object.
     * </p>
     * 
     * @return The name of the <i>AttributeOwner</i> object.
     */
    public String getName() {
        switch( getValue() ){
            case VAR_LAYOUT:
                return NAMES[7];
            case VAR_LIST:
                return NAMES[0];
            case VAR_PRINTFIELD:
                return NAMES[5];
            case VAR_TABLE:
                return NAMES[1];
            case VAR_XML_1_00:
                return NAMES[6];
            case VAR_HTML_3_20:
                return NAMES[2];
            case VAR_HTML_4_01:
                return NAMES[11];
            case VAR_OEB_1_00:
                return NAMES[8];
            case VAR_RTF_1_05:
                return NAMES[9];
            case VAR_CSS_1_00:
                return NAMES[3];
            case VAR_CSS_2_00:
                return NAMES[4];
            case VAR_USERPROPERTIES:
                return NAMES[10];
            default:
                return String.valueOf( getValue() );
        }
    }    
   
    /**
     * <p>
     *      Returns the string name of the <i>AttributeOwner</i>.
     * </p>
     * 
     * @return A <i>String</i> representation of the object.
     */
    public String toString(){
        return getName();    
    }
}
