package com.syvovik.storage;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Retrieves messages from an API messages bundle
 */
public class Messages
{
    /** Resource bundle */
    private static final ResourceBundle bundle;

    static
    {
    	bundle = ResourceBundle.getBundle(decode(""));
    }

    /* Avoid instantiation */
    private Messages()
    {
    }

    /**
     * Decode an encoded string constant
     * 
     * @param text Encoded text
     * @return The decoded text
     */
    private static String decode(String text)
    {
        final char[] chars = text.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            final int key;
            switch (index % 5)
            {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 62;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Retrieve a message from the bundle
     * 
     * @param key Bundle resource id
     * @return Description of the error
     */
    public static String getMessage(String key)
    {
        try
        {
            return bundle.getString(key);
        }
        catch (MissingResourceException ex)
        {
            return new StringBuilder().append('!').append(key).append('!').toString();
        }
    }


}
