/*
 * Tracks the resources a page uses and writes, through add, the prefix bytes and a name number
 * into the page content. Each distinct uid gets the next number, counted from startingNameNumber.
 * writeColorSpaces later emits a dictionary mapping each of those numbers to a reference to its
 * resource. The lists are created on the first add, so a page that never called add writes no
 * dictionary. startingNameNumber should be set before any add, because drawEntries recomputes the
 * numbers from its current value.
 */
package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.Resource;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A class to handle writing all the references to a PDF object
 * in a resource dictionary.  Any color space registered
 * on the page must be listed in the Page's Resource Dictionary.
 * 
 */

public class PageColorSpaceList
{

	/**
	 * Built once by the same per-position XOR scheme and prepended to the wrapped
	 * NullPointerException text in add.
	 */
	private static final String errorPrefix = decrypt(102, decrypt(""));

	private static byte[] resourcePrefix =
	{
		(byte) 47,
		(byte) 67 };

	private static byte[] dictionaryName =
	{
		};

	/**
	 * Stays null until the first add; size reports 0 while it is null.
	 */
	private ArrayList resources = null;
	private Hashtable resourceIndexByUid = null;
	private int startingNameNumber = 0;

	PageColorSpaceList()
	{
	}

	private static String decrypt(int key, char[] chars)
	{
		int length = chars.length;
		String result;

		for (int i = 0; length > i; i += 1)
		{
			int keychar = 0;
			switch (i % 7)
			{
				case 0 :
					keychar = 124;
					break;
				case 1 :
					keychar = 91;
					break;
				case 2 :
					keychar = 36;
					break;
				case 3 :
					keychar = 26;
					break;
				case 4 :
					keychar = 116;
					break;
				case 5 :
					keychar = 27;
					break;
				default :
					keychar = 61;
					break;
			}

			chars[i] =
				(char) (chars[i] ^ (keychar ^ key));
		}

		result = new String(chars);
		result = result.intern();

		return result;
	}

	private static char[] decrypt(String str)
	{
		char[] chars = str.toCharArray();

		if (chars.length < 2)
		{
			chars[0] ^= 61;
		}

		return chars;
	}

	void writeColorSpaces(DocumentWriter pdf)
	{
		if (resources != null)
		{
			pdf.writeName(dictionaryName);
			pdf.writeDictionaryOpen();
			drawEntries(pdf);
			pdf.writeDictionaryClose();
		}
	}

	public void add(Resource resource, PageWriter page)
	{
		if (resources == null)
		{
			resources = new ArrayList();
			resourceIndexByUid = new Hashtable();
		}
		page.write(resourcePrefix);
		// The uid is boxed as a Long key, so a repeated resource reuses its number. With a
		// starting number of 5, adding A, B, A writes 5, 6, 5 and the list holds only A and B.
		Long uid = new Long(resource.getUid());

		try
		{
			if (resourceIndexByUid.containsKey(uid))
			{
				page.write(((Integer) resourceIndexByUid.get(uid)).intValue());
			}
			else
			{
				resources.add(resource);
				int index = resources.size() - 1;
				index = startingNameNumber + index;
				resourceIndexByUid.put(uid, new Integer(index));
				page.write(index);
			}
		}
		catch (NullPointerException ex)
		{
			throw new GeneratorException(errorPrefix + ex);
		}
	}

	public void drawEntries(DocumentWriter document)
	{
		int index = startingNameNumber;

		// index advances in step with i, so entry i is named startingNameNumber + i, matching the
		// numbers add handed out. This expects resources to be non-null, which writeColorSpaces
		// checks.
		for (int i = 0; i < resources.size();++index)
		{
			Resource resource = (Resource) resources.get(i);
			// The name byte 67 is the same as the last byte of resourcePrefix, so dictionary keys
			// line up with the names written into the page.
			document.writeName((byte)67, index);
			document.writeReference(resource);
			i++;
		}
	}

    public void setStartingNameNumber(int value)
    {
	    startingNameNumber = value;
	}

	public int size()
	{
		return resources == null ? 0 : resources.size();
	}


}
