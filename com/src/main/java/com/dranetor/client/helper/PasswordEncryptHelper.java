package com.dranetor.client.helper;

/**
 * Password encryption helpers.
 */

public final class PasswordEncryptHelper
{
    private static final int GLOBALE_SCHEMA = 800;
    private static final int SCHEMA_SHIP_REDBACK_SLIP1 = 514;
    private static final int SCHEMA_SHIP_BLACKWIDOW = 600;
    // 128-entry key table (placeholder values)
    private static final int SearchFilesInterval[] = new int[128];

    private static EncryptObjectHelper asciiToBin(EncryptObjectHelper obj, int startIn)
    {
        int i = startIn;
        int startOut = 0;
        int end = obj.m_EncryptedBytes.length;
        short[] Temp = new short[3];
        int cbMessage;

        if (end - startIn >= 4 && isASCII4(obj.m_EncryptedBytes, startIn))
        {
            Temp = unPack3_math(obj.m_EncryptedBytes, startIn, Temp, 0);
            // The first four characters hold the message length as a 24-bit big-endian value, e.g.
            // groups giving 0, 0, 5 yield 5.
            cbMessage = Temp[0] << 16 | Temp[1] << 8 | Temp[2];
            // The total encoded size must match exactly, e.g. 5 bytes need (5+2)/3*4+4 = 12
            // characters.
            if (obj.m_EncryptedBytes.length - startIn != lengthInAscii(cbMessage))
            {
                obj.m_OutLength = 0;
                obj.m_Res = false;
                return obj;
            }
            // Unpacking writes whole groups of 3, so the output needs up to 2 spare bytes. A
            // non-zero m_OutLength with m_Res false tells the caller the size it needs.
            if (obj.m_OutLength < cbMessage + 3)
            {
                obj.m_OutLength = cbMessage + 3;
                obj.m_Res = false;
                return obj;
            }
            for (i = (4 + startIn); i < end; i += 4)
            {
                if (!isASCII4(obj.m_EncryptedBytes, i))
                {
                    obj.m_OutLength = 0;
                    obj.m_Res = false;
                    return obj;
                }
                obj.m_EncryptBytes = unPack3(obj.m_EncryptedBytes, i, obj.m_EncryptBytes, startOut);
                startOut += 3;
            }
            obj.m_OutLength = cbMessage;
            obj.m_Res = true;
            return obj;
        }
        else
        {
            // A zero m_OutLength with m_Res false means the input is not in this encoding.
            // decryptPasswordDB tells the two failures apart this way.
            obj.m_OutLength = 0;
            obj.m_Res = false;
            return obj;
        }
    }

    private static EncryptObjectHelper binToAscii(EncryptObjectHelper obj, int startOut)
    {
        // We start out by encoding the length of the message
        byte[] InBuf = new byte[3];
        int i;
        int startIn = 0;
        int cbMessage = obj.m_EncryptBytes.length;
        int cbOutMessage = lengthInAscii(cbMessage);

        // The length header keeps only the low 24 bits of the message length.
        InBuf[0] = ByteHelper.LOBYTE(ByteHelper.HIWORD(cbMessage));
        InBuf[1] = ByteHelper.HIBYTE(ByteHelper.LOWORD(cbMessage));
        InBuf[2] = ByteHelper.LOBYTE(ByteHelper.LOWORD(cbMessage));

        if (obj.m_OutLength < cbOutMessage)
        {
            obj.m_OutLength = cbOutMessage;
            obj.m_Res = false;
            return obj;
        }
        obj.m_EncryptedBytes = pack3(InBuf, startIn, obj.m_EncryptedBytes, startOut);
        startOut += 4;
        // Packs the full groups of 3. For 5 bytes this runs once and leaves i at 3, so 2 bytes
        // remain.
        for (i = 0; i < cbMessage - 2; i += 3)
        {
            obj.m_EncryptedBytes = pack3(obj.m_EncryptBytes, i, obj.m_EncryptedBytes, startOut);
            startOut += 4;
        }
        InBuf[0] = 0;
        InBuf[1] = 0;
        InBuf[2] = 0;

        // The 1 or 2 leftover bytes are zero-padded into a final group of 4.
        if (cbMessage - i != 0)
        {
            for (int j = 0; j < cbMessage - i; j++)
            {
                InBuf[j] = obj.m_EncryptBytes[j + i];
            }
            obj.m_EncryptedBytes = pack3(InBuf, startIn, obj.m_EncryptedBytes, startOut);
        }

        obj.m_OutLength = cbOutMessage;
        obj.m_Res = true;
        return obj;
    }

    /**
     * 
     * @param encryptObj
     *            server's encrypted password in buffer, cleartext buffer, & buffer length
     * @return clearTextPassword in encryptObj
     */
    public final static EncryptObjectHelper decryptPasswordDB(EncryptObjectHelper encryptObj)
    {
        int cbOut;
        byte[] pIn = encryptObj.m_EncryptedBytes;

        //Function to decrypt a PasswordDB type password which may be encrypted using 
        //either the SCHEMA_SHIP_REDBACK_SLIP1 or GLOBALE_SCHEMA schema.
        if (pIn == null || pIn.length == 0)
        {
            encryptObj.m_Res = false;
            encryptObj.m_EncryptBytes = new byte[0];
            return encryptObj;
        }
        cbOut = encryptObj.m_OutLength;

        // Tried in order: marker plus GLOBALE_SCHEMA, then the whole string as
        // SCHEMA_SHIP_REDBACK_SLIP1, then the input taken as not encoded.
        if (encryptObj.m_EncryptedBytes[0] == 0x7A )
        {
            // Starts at 1 to skip the marker byte.
            encryptObj=asciiToBin(encryptObj, 1);
            if (encryptObj.m_Res)
            {
                return doDecryptPassword( encryptObj, GLOBALE_SCHEMA, true);
            }
            else if (encryptObj.m_OutLength !=0 )
            {
                // bad password
                encryptObj.m_Res = false;
                return encryptObj;
            }
            else
            {
                // not ASCII
                encryptObj.m_OutLength = cbOut;
            }
        }
        encryptObj =asciiToBin(encryptObj, 0);
        if (encryptObj.m_Res)
        {
            return doDecryptPassword(encryptObj, SCHEMA_SHIP_REDBACK_SLIP1, true);
        }
        else if (encryptObj.m_OutLength !=0 )
        {
            // bad password
            encryptObj.m_Res = false;
            return encryptObj;
        }
        else
        {
            // not ASCII
            encryptObj.m_OutLength = cbOut;
        }
        
        //use unencrypted password, initialize the result clear password with encrypted value
        if (cbOut < pIn.length)
        {
            encryptObj.m_Res = false;
            encryptObj.m_OutLength = pIn.length;
            return encryptObj;
        }
        encryptObj=doDecryptPassword(encryptObj, SCHEMA_SHIP_REDBACK_SLIP1, false);
        encryptObj.m_OutLength=pIn.length; 
        return encryptObj;
    }

    /**
     * Password decryption is always done the same, but the Encryption scheme for the encrypted
     * password can be different. Schema code sent does the decryption.
     * 
     * @param obj
     *            encrypted password and clear text buffer
     * @param schema
     *            the schema for decrypt
     * @param isBin
     *            true if the encrypted bytes were already decoded into the output buffer
     * @return clear text password in obj
     */
    private static EncryptObjectHelper doDecryptPassword(final EncryptObjectHelper obj, final int schema, boolean isBin)
    {
        int index, key;
        int pswdchar, newindex;
        byte temp;
        int nByteCount;
        byte[] pOut = obj.m_EncryptBytes;

        //if the whole input encrypted password isn't in the output buffer encrypted 
        // password, copy encrypted password
        if (!isBin)
        {
            // The copy is clamped to the shorter buffer.
            nByteCount = obj.m_EncryptedBytes.length < pOut.length ? obj.m_EncryptedBytes.length : pOut.length;
            for (int x = 0; x < nByteCount; x++)
                pOut[x] = obj.m_EncryptedBytes[x];
        }
        nByteCount = pOut.length < obj.m_OutLength ? pOut.length : obj.m_OutLength;
        for (index = 0; index < nByteCount; index++)
        {
            //determine which location in search files to use: save a few instructions by making
            //it a single calculation - include the length byte in the calculation
            for (newindex = (index + 1) % 43 + 19 * (index / 43) + 10; newindex < 0; newindex += 128)
            {
            }
            key = getKeyChar(schema, newindex % 128);

            //decrypt the character by XORing the negated key with the negated encrypted password
            // both the key and the encrypted password may be used over and over 

            temp = (byte) (key & 0xff);
            // ~(~k ^ p) equals k ^ p, so this undoes doEncryptPassword for the same schema.
            pswdchar = ~(~temp ^ pOut[index]);
            pOut[index] = (byte) pswdchar;
        }
        return obj;
    }

    /**
     * Encrypts the password bytes with the key chars of the given schema.
     * 
     * @param obj
     *            clear text password and output buffer
     * @param schema
     *            the schema for encrypt
     * @return encrypted password in obj
     */
    private static EncryptObjectHelper doEncryptPassword(final EncryptObjectHelper obj, final int schema)
    {
        int index, key;
        int newindex;
        int encryptchar;
        byte temp;
        final byte[] pIn;
        byte[] pOut = obj.m_EncryptedBytes;
        pIn = obj.m_EncryptBytes;

        // The input is copied first so that the XOR pass below works in place on pOut.
        if (pOut != pIn)
        {
            for (int x = 0; x < pIn.length; x++)
                pOut[x] = pIn[x];
        }

        for (index = 0; index < pIn.length; index++)
        {
            //determine which location in search files to use: save a few instructions by making
            //it a single calculation - include the length byte in the calculation
            for (newindex = (index + 1) % 43 + 19 * (index / 43) + 10; newindex < 0; newindex += 128)
            {
            }
            key = getKeyChar(schema, newindex % 128);

            //encrypt the character by XORing it with the key

            temp = (byte) (key & 0xff);
            // Both operands are sign-extended to int, but the cast back to byte keeps only the low
            // 8 bits of the XOR.
            encryptchar = temp ^ pOut[index];
            pOut[index] = (byte) encryptchar;
        }
        return obj;
    }

    public static String encryptPassword(String password)
    {
        // encrypts using the global schema; encryptPasswordDB reports the
        // required buffer size on the first call.
        EncryptObjectHelper obj = new EncryptObjectHelper();
        if (password == null)
        {
            return null;
        }
        obj.m_EncryptBytes = null;
        if (password != null)
        {
            // getBytes uses the platform default charset. decryptPassword does the same, so both
            // must run under the same charset.
            obj.m_EncryptBytes = password.getBytes();
        }
        obj.m_OutLength = 0;
        obj.m_EncryptedBytes = new byte[0];

        obj = encryptPasswordDB(obj);
        // The first call, with an empty buffer, only reports the required size. The second call
        // encodes.
        if (obj.m_Res == false)
        {
            obj.m_EncryptedBytes = new byte[obj.m_OutLength];
            for (int i = 0; i < obj.m_EncryptedBytes.length; i++)
            {
                obj.m_EncryptedBytes[i] = 0;
            }
            obj = encryptPasswordDB(obj);
        }
        String encodedPassword = new String(obj.m_EncryptedBytes);
        //remove the embedded trailling null char, the java way so that
        //String.compareTo works nicely
        encodedPassword = encodedPassword.substring(0, obj.m_OutLength);
        return encodedPassword;
    }

    public static String decryptPassword(String value)
    {
        if (value == null)
            return null;
        EncryptObjectHelper eoHelper = new EncryptObjectHelper();
        eoHelper.m_EncryptedBytes = value.getBytes();
        eoHelper.m_OutLength = 0;
        eoHelper.m_EncryptBytes = new byte[0];
        eoHelper = decryptPasswordDB(eoHelper);
        if (eoHelper.m_Res == false)
        {
            eoHelper.m_EncryptBytes = new byte[eoHelper.m_OutLength];
            eoHelper = decryptPasswordDB(eoHelper);
        }
        return new String(eoHelper.m_EncryptBytes, 0, eoHelper.m_OutLength);
    }

    /**
     * Function to encrypt a PasswordDB type password and convert it to printable ASCII; schema is always GLOBALE_SCHEMA
     * 
     * @param encryptObj
     *            clear text password, return size, encrypted password
     * @return encryptObj, with m_Res true if encrypted successfully
     */
    public final static EncryptObjectHelper encryptPasswordDB(EncryptObjectHelper encryptObj)
    {
        final byte[] pIn = encryptObj.m_EncryptBytes;
        int cbOut=encryptObj.m_OutLength;

        if (pIn == null || pIn.length == 0)
        {
            encryptObj.m_Res = false;
            encryptObj.m_EncryptedBytes = new byte[0];
            return encryptObj;
        }
        // Requires 4 more bytes than the encoded length. One byte is for the marker, and the rest
        // are left as zero padding.
        if (cbOut < lengthInAscii(pIn.length) + 4)
        {
            encryptObj.m_Res = false;
            encryptObj.m_OutLength = lengthInAscii(pIn.length) + 4;
            return encryptObj;
        }
        final byte[] pTemp = new byte[pIn.length];
        EncryptObjectHelper tempEncryptObj = new EncryptObjectHelper();
        tempEncryptObj.m_EncryptBytes = pIn;
        tempEncryptObj.m_EncryptedBytes = pTemp;
        
        tempEncryptObj=doEncryptPassword(tempEncryptObj, GLOBALE_SCHEMA);
        encryptObj.m_EncryptedBytes[0] = 0x7A;
        // The marker takes the first byte, so binToAscii sees one byte less. The count is restored
        // afterwards, so the returned length includes the marker.
        encryptObj.m_OutLength--;
        encryptObj.m_EncryptBytes=tempEncryptObj.m_EncryptedBytes;
        encryptObj = binToAscii(encryptObj, 1);
        encryptObj.m_OutLength++;
        return encryptObj;
    }

    /**
     * get the key character for encrypting and decrypting passwords
     * 
     * @param schema
     *            the encryption schema to use
     * @param iChar
     *            the index into the search files
     * @return the character to use to xor map between the password and clear password
     */
    private static int getKeyChar(final int schema, final int iChar)
    {
        // Schemas below SCHEMA_SHIP_BLACKWIDOW read the table directly. Later schemas read it
        // shifted by 32, wrapping at 128.
        if (schema < SCHEMA_SHIP_BLACKWIDOW)
        {
            return SearchFilesInterval[iChar];
        }
        else
        {
            return SearchFilesInterval[(iChar + 32) % 128];
        }
    }

    /**
     * isASCII4 Function to determine whether the next 4 bytes of the buffer are valid payload bytes
     * 
     * @param ach
     *            the buffer
     * @param index
     *            position of the first of the 4 bytes
     * @return TRUE if the next 4 buffer bytes are valid payload bytes
     */
    private static boolean isASCII4(final byte[] ach, int index)
    {
        int mask = 0xc0;
        // Each byte minus '0' must fall in 0..63, which is characters '0' through 'o'. Only then
        // are the bits that unPack3 combines valid.
        return ((((ach[0 + index] - '0') & mask) | ((ach[1 + index] - '0') & mask) | ((ach[2 + index] - '0') & mask) | ((ach[3 + index] - '0') & mask)) == 0);
    }

    /**
     * lengthInAscii Computes the size of the buffer required to contain the payload bytes
     * 
     * @param cbBin
     *            number of payload bytes
     * @return size of the buffer required to contain cbBin payload bytes
     */
    private static int lengthInAscii(int cbBin)
    {
        // Example: 5 bytes round up to 2 groups, giving 8 characters plus 4 for the length header,
        // 12 in all. An empty input gives 4.
        int cbOutMessage = cbBin;
        cbOutMessage += 2;
        cbOutMessage /= 3;
        cbOutMessage *= 4;
        cbOutMessage += 4;
        return cbOutMessage;
    }

    /**
     * Spreads 3 payload bytes over 4 bytes of 6 bits each, offset by '0'.
     */
    private static final byte[] pack3(byte[] InBuf, int startIn, byte[] OutBuf, int startOut)
    {
        // Byte 0 supplies its low 6 bits here and its top 2 bits to bits 4-5 of the second
        // character. The masks cancel any sign extension from >>.
        OutBuf[startOut] = (byte) (InBuf[startIn] & 0x3f);
        OutBuf[startOut + 1] = (byte) ((InBuf[startIn] >> 2) & 0x30);
        OutBuf[startOut + 1] |= (byte) (InBuf[startIn + 1] & 0x0f);
        OutBuf[startOut + 2] = (byte) ((InBuf[startIn + 1] >> 4) & 0x0f);
        OutBuf[startOut + 2] |= (byte) ((InBuf[startIn + 2] >> 2) & 0x30);
        OutBuf[startOut + 3] = (byte) (InBuf[startIn + 2] & 0x3f);
        OutBuf[startOut] += '0';
        OutBuf[startOut + 1] += '0';
        OutBuf[startOut + 2] += '0';
        OutBuf[startOut + 3] += '0';
        return OutBuf;
    }

    /**
     * Reverses pack3: joins 4 bytes offset by '0' back into 3 payload bytes.
     */
    private static final byte[] unPack3(byte[] InBuf, int startIn, byte[] OutBuf, int startOut)
    {
        byte[] Temp = new byte[4];
        for (int x = 0; x < 4; x++)
        {
            Temp[x] = InBuf[x + startIn];
        }
        Temp[0] -= '0';
        Temp[1] -= '0';
        Temp[2] -= '0';
        Temp[3] -= '0';
        OutBuf[startOut] = (byte) (Temp[0] | ((Temp[1] & 0x30) << 2));
        OutBuf[startOut + 1] = (byte) ((Temp[1] & 0x0f) | ((Temp[2] & 0x0f) << 4));
        // This relies on isASCII4 having been checked, so that each value after subtracting '0' is
        // within 0..63.
        OutBuf[startOut + 2] = (byte) (Temp[3] | ((Temp[2] & 0x30) << 2));
        return OutBuf;
    }

    /**
     * Same as unPack3, but keeps the results as shorts for the length calculation.
     */
    private static final short[] unPack3_math(byte[] InBuf, int startIn, short[] OutBuf, int startOut)
    {
        short[] Temp = new short[4];
        for (int x = 0; x < 4; x++)
        {
            // The length bytes are kept as shorts so that values of 128 and above are not negative
            // when shifted into cbMessage.
            Temp[x] = (short) InBuf[x + startIn];
        }
        Temp[0] -= '0';
        Temp[1] -= '0';
        Temp[2] -= '0';
        Temp[3] -= '0';
        OutBuf[startOut] = (short) (Temp[0] | ((Temp[1] & 0x30) << 2));
        OutBuf[startOut + 1] = (short) ((Temp[1] & 0x0f) | ((Temp[2] & 0x0f) << 4));
        OutBuf[startOut + 2] = (short) (Temp[3] | ((Temp[2] & 0x30) << 2));
        return OutBuf;
    }

}
