package com.dravomex.dynamicpdf.io;

import com.dravomex.dynamicpdf.GeneratorException;
import com.dravomex.dynamicpdf.cryptography.EncryptDocumentComponents;

import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class is used to encrypt document contents with AES standard.
 */
public class AesEncrypter extends Encrypter
{
	private EncryptDocumentComponents components = EncryptDocumentComponents.ALL;
	private static final String[] strings = decrypt();
	public AesEncrypter(byte[] key, byte[] oValue, byte[] uValue, int permissions, EncryptDocumentComponents comp)
	{
		super(key, oValue, uValue, permissions);
		components = comp;
	}

	private byte[] intToBytes(int v) 
	{
		byte[] ret = new byte[4];
		int shift = 24;
		for (int j = 3; j >= 0; j--) {
			ret[j] = (byte) ((v >> shift) & 255);
			shift -= 8;
		}
		return ret;
	}
	@Override
	public EncryptionMethod getAlgorithm() 
	{
		return EncryptionMethod.AES;
	}
	
    @Override
    void encryptBlocks(java.io.OutputStream writeStr, byte[][] text, int start, int end, int offset, int lastLineLength) 
    {
    	int length = text[start].length - offset;
    
    	for (int i = start + 1; i < end; i++)
    		length += text[i].length;

    	length += lastLineLength;
    	byte[] sourceBytes = new byte[length];
    	System.arraycopy(text[start], offset, sourceBytes, 0, text[start].length - offset);
    	int currentPosition = text[start].length - offset;
    	for (int i = start + 1; i < end; i++)
    	{
    		System.arraycopy(text[i], 0, sourceBytes, currentPosition, text[i].length);
    		currentPosition += text[i].length;
    	}
    	System.arraycopy(text[end], 0, sourceBytes, currentPosition, lastLineLength);
    	
    	int paddingSize = 16 - (sourceBytes.length % 16);
    	byte[] paddedSourceBytes = new byte[sourceBytes.length + paddingSize];
    	byte[] iv = new byte[16];
    	new java.security.SecureRandom().nextBytes(iv);

		try
		{
            Cipher encryptCipher = Cipher.getInstance(strings[5]);
            encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(baseKey, strings[0]), new IvParameterSpec(iv));
            byte[] encryptedBytes = encryptCipher.doFinal(sourceBytes, 0, sourceBytes.length);
            writeStr.write(iv, 0, iv.length);
            writeStr.write(encryptedBytes, 0, encryptedBytes.length);
        }
        catch(Exception ec)
        {
           throw new GeneratorException(strings[7] + ec.getMessage());
        }
    }
    
    @Override
    void encryptBlocksWithLengths(java.io.OutputStream writeStr, byte[][] text, int start, int end, int offset, int lastLineLength, int[] lineLengths) 
    {
    	int length = lineLengths[start] - offset;
    
    	for (int i = start + 1; i < end; i++)
    	{
    		length += lineLengths[i];
    	}

    	length += lastLineLength;
    	byte[] sourceBytes = new byte[length];
    	System.arraycopy(text[start], offset, sourceBytes, 0, lineLengths[start] - offset);
    	int currentPosition = lineLengths[start] - offset;
    	for (int i = start + 1; i < end; i++)
    	{
    		System.arraycopy(text[i], 0, sourceBytes, currentPosition, lineLengths[i]);
    		currentPosition += lineLengths[i];
    	}
    	System.arraycopy(text[end], 0, sourceBytes, currentPosition, lastLineLength);
    	int paddingSize = 16 - (sourceBytes.length % 16);
    	byte[] paddedSourceBytes = new byte[sourceBytes.length + paddingSize];
    	byte[] iv = new byte[16];
    	new java.security.SecureRandom().nextBytes(iv);

		try
		{
            Cipher encryptCipher = Cipher.getInstance(strings[5]);
            encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(baseKey, strings[0]), new IvParameterSpec(iv));
            byte[] encryptedBytes = encryptCipher.doFinal(sourceBytes, 0, sourceBytes.length);
            writeStr.write(iv, 0, iv.length);
            writeStr.write(encryptedBytes, 0, encryptedBytes.length);
        }
        catch(Exception ec)
        {
           throw new GeneratorException(strings[4] + ec.getMessage());
        }
    }

	@Override
	public void encrypt(OutputStream output, byte[] buffer, int offset, int length)
	{
		int paddingSize = 16 - (length % 16);
		byte[] paddedSourceBytes = new byte[length + paddingSize];
		byte[] iv = new byte[16];
		new java.security.SecureRandom().nextBytes(iv);
		
		try 
        {
			Cipher encryptCipher = Cipher.getInstance(strings[6]);
			encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, strings[2]), new IvParameterSpec(iv));
			byte[] encryptedBytes = encryptCipher.doFinal(buffer, offset, length);
			output.write(iv, 0, iv.length);
			output.write(encryptedBytes, 0, encryptedBytes.length);
		} 
		catch (Exception e) 
		{
			throw new GeneratorException(e.getMessage());
		} 
	}
	@Override
	public byte[] encrypt(byte[] buffer)
	{
	    byte[] iv = new byte[16];
	    new java.security.SecureRandom().nextBytes(iv);
	
	    byte[] paddedSourceBytes = new byte[buffer.length  + (16 - (buffer.length % 16))];
	    byte[] fullSourceBytes = new byte[buffer.length  + (16 - (buffer.length % 16)) + 16];
	
	    try 
	    {
	        Cipher encryptCipher = Cipher.getInstance(strings[5]);
	        encryptCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, strings[0]), new IvParameterSpec(iv));
	        byte[] encryptedBytes = encryptCipher.doFinal(buffer);
	        System.arraycopy(encryptedBytes, 0, fullSourceBytes, iv.length, encryptedBytes.length);
	    } 
	    catch (Exception e) 
	    {
	        throw new GeneratorException(e.getMessage());
	    }
	    System.arraycopy(iv, 0, fullSourceBytes, 0, iv.length);
	
	    return fullSourceBytes;
	}    
    private static String[] decrypt()
    {
       String[] strings = new String[8];
       int length = "".length();
       int secondPosition = -1;
       int strnum = 0;
       char partLength = '\u0003';
       int position = -1;
       int nextStrnum;

       // each part is prefixed by the length of the following part
       while (true) 
       {
          position++;
          int end = partLength + position;
          String decrypted = decrypt(94, decrypt("".substring(position, end)));
          nextStrnum = strnum + 1;
          strings[strnum] = decrypted;

          if (end >= length)
             break;

          partLength = "".charAt(end);
          position = end;
          strnum = nextStrnum;
       }

       int secondLength = "".length();
       char secondPartLength = '\u0014';
   
       while (true) 
       {
          secondPosition++;
          int end = secondPartLength + secondPosition;
          String decrypted = decrypt(119, decrypt("".substring(secondPosition, end)));
          int afterStrnum = nextStrnum + 1;
          strings[nextStrnum] = decrypted;

          if (end >= secondLength)
             break;

          secondPartLength = "".charAt(end);
          nextStrnum = afterStrnum;
          secondPosition = end;
       }

       return strings;
    }
    
    private static NoSuchAlgorithmException rethrow(NoSuchAlgorithmException ex)
    {
        return ex;
    }
    private static String decrypt(int key, char[] chars)
    {
       int length = chars.length;
       String result;

       for(int i = 0; length > i; i += 1) 
       {
          int keychar = 0; 
          switch (i % 7) 
          {
             case 0: keychar = 11; break;
             case 1: keychar = 112; break;
             case 2: keychar = 71; break;
             case 3: keychar = 84; break;
             case 4: keychar = 22; break;
             case 5: keychar = 61; break;
             default: keychar = 121; break;
          }

          chars[i] = (char)(chars[i] ^ (keychar ^ key));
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
			chars[0] ^= 121;
		}

		return chars;
    }

	@Override
	public void reset(int objectNum)
	{
        if (currentObjectNumber != objectNum)
        {
        	
            if (components == EncryptDocumentComponents.ONLYFILEATTACHMENTS)
        	{
        		System.arraycopy(baseKey, 0, key, 0, key.length);
                currentObjectNumber = objectNum;
        	}
            else
            {
	            MessageDigest md = null;
	            try 
	            {
	                md = MessageDigest.getInstance(strings[1]);
	            } 
	            catch (NoSuchAlgorithmException ex) 
	            {
	               throw new GeneratorException(strings[3] + ex);
	            }
	            byte[] extra = new byte[] {};
	            byte[] newKey = new byte[baseKey.length+9];
	            System.arraycopy(baseKey, 0, newKey, 0, baseKey.length);
	            System.arraycopy(intToBytes(objectNum), 0, newKey, baseKey.length, 3);
	            System.arraycopy(extra, 0, newKey, baseKey.length + 5, 4);
	            byte[] digest = md.digest(newKey);
	            System.arraycopy(digest, 0, key, 0, digest.length);
	            currentObjectNumber = objectNum;
            }
        }
	}
}
