package com.dravomex.dynamicpdf;

import java.util.ArrayList;

/**
 * Stack - collection class that allows group of objects to be added,
 * their order preserved, and enumerated through using pop.
 */
public class ObjectStack implements Cloneable {
    private static final String cloneErrorPrefix;
    static {
        cloneErrorPrefix = decode('1', toChars(""));
    }

    private ArrayList items;

    private int cursor;

    private int count;

    /**
     * Constructor.
     * Creates a new empty stack.
     */
    public ObjectStack() {
        items = null;
        cursor = -1;
        count = -1;
    }

    /**
     * Decodes an obfuscated string with the given key.
     */
    private static String decode(char key, char[] chars) {
        for (int i = 0; chars.length > i; i++) {
            chars[i] = (char) ((int) chars[i] ^ ((int) key ^ ((i % 7 == 0) ? 106 : (i % 7 == 1) ? 74 : (i % 7 == 2) ? 52 : (i % 7 == 3) ? 88 : (i % 7 == 4) ? 45 : (i % 7 == 5) ? 28 : 95)));
        }
        return new String(chars).intern();
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x5f;
        }
        return chars;
    }

    private static GeneratorException rethrow(GeneratorException err) {
        return err;
    }

    /**
     * cloneMe.
     * Perform a shallow clone of this object.
     * @return ObjectStack
     */
    public ObjectStack cloneMe() {
        try {
            return (ObjectStack) super.clone();
        }
        catch (CloneNotSupportedException err) {
            throw new GeneratorException(cloneErrorPrefix + err);
        }
    }

    /**
     * getFront.
     * Get the current front against which operations take place.
     * @return int
     */
    public int getFront() {
        return cursor;
    }

    /**
     * getNext.
     * Get the element after the current front without moving the front.
     * @return Object
     */
    public Object getNext() {
        return items.get(cursor + 1);
    }

    /**
     * hasNext.
     * Whether there is another item to enumerate.
     * @return boolean
     */
    public boolean hasNext() {
        try {
            return (items != null && cursor != (items.size() - 1));
        }
        catch (GeneratorException err) {
            throw rethrow(err);
        }
    }

    /**
     * isEmpty.
     * Whether the stack is empty.
     * @return boolean
     */
    public boolean isEmpty() {
        try {
            return (cursor == count);
        }
        catch (GeneratorException err) {
            throw rethrow(err);
        }
    }

    /**
     * isNull.
     * Whether the stack item list holds at least one item.
     * @return boolean
     */
    public boolean isNull() {
        try {
            return (items != null && items.size() >= 1);
        }
        catch (GeneratorException err) {
            throw rethrow(err);
        }
    }

    /**
     * length.
     * The number of items in the stack.
     * @return int
     */
    public int length() {
        try {
            return (items != null) ? items.size() : 0;
        }
        catch (GeneratorException err) {
            throw rethrow(err);
        }
    }

    /**
     * pop.
     * Pop an object from the front pointer and return the object.
     * @return Object
     */
    public Object pop() {
        Object toReturn;
        try {
            if (cursor == count) {
                return null;
            }
            int newCursor = ++cursor;
            toReturn = items.get(newCursor);
        }
        catch (GeneratorException err) {
            throw rethrow(err);
        }
        return toReturn;
    }

    /**
     * push.
     * Push an object onto the stack.
     * @param value Object
     */
    public void push(Object value) {
        int[] flags = FlowState.getFlags();
        try {
            if (items == null) {
                (items = new ArrayList()).add(value);
                count++;
                if (flags != null) {
                    return;
                }
            }
            items.add(value);
            count++;
        }
        catch (GeneratorException err) {
            throw rethrow(err);
        }
    }

    /**
     * reset.
     * Reset the stack.
     */
    public void reset() {
        cursor = -1;
    }
}
