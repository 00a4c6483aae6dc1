/*
 * Static byte helpers for network code: getInetAddrByIP turns a dotted IPv4 string into an
 * InetAddress, the write methods put the low 1, 2 or 4 bytes of a number on a DataOutputStream
 * most significant byte first, and the decode methods rebuild a number from big-endian bytes. The
 * methods share no state and can be called in any order, and main only prints sample conversions.
 */
package com.obvarel.sockets;

import com.obvarel.number.StaticNumber;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.StringTokenizer;

public class StaticSocket{
	/**
	 * 将IP转换为InetAddress
	 * @param ip
	 * @return
	 */
	static public InetAddress getInetAddrByIP(String ip) {
    		InetAddress Result = null;
    		try {
        		// Exactly four tokens are read and any further ones are ignored. Fewer tokens, a
        		// non-numeric part or a null ip throws inside the try, so the method prints the
        		// message and returns null.
        		StringTokenizer stIp= new StringTokenizer(ip, ".");
        		byte [] addr = new byte[4];
        		String sNum = stIp.nextToken();
        		addr[0] = StaticNumber.toByteInt(Integer.parseInt(sNum));
        		sNum = stIp.nextToken();
        		addr[1] = StaticNumber.toByteInt(Integer.parseInt(sNum));
        		sNum = stIp.nextToken();
        		addr[2] = StaticNumber.toByteInt(Integer.parseInt(sNum));	
        		sNum = stIp.nextToken();
        		addr[3] = StaticNumber.toByteInt(Integer.parseInt(sNum));
        		// getByAddress with a four-byte array builds an IPv4 address without a name
        		// lookup.
        		Result = InetAddress.getByAddress(addr);
    		}
    		catch(Exception e) {
        		Result = null;
        		System.out.println(e.getMessage());
    		}
    		return Result;
	}

    public static void write4ByteLong(DataOutputStream out, long v) throws IOException {
        // Only the low 32 bits of v are written, so v = 0x01020304 puts 01 02 03 04 on the stream.
        out.write( (byte)((v >>> 24) & 0xFF) );
        out.write( (byte)((v >>> 16) & 0xFF) );
        out.write( (byte)((v >>>  8) & 0xFF) );
        out.write( (byte)((v >>>  0) & 0xFF) );
    }

    public static void write1ByteInt(DataOutputStream out, int v) throws IOException {
        // The cast binds before the mask, so v = 300 writes 44, its low byte.
        out.write( (byte)v & 0xFF );
    }

    public static void write2ByteInt(DataOutputStream out, int v) throws IOException {
    	// Writes the low 16 bits high byte first, so 0x1234 gives 0x12 then 0x34.
    	out.write( (byte)((v >>> 8) & 0xFF) );
        out.write( (byte)v & 0xFF);
    }

    public static int twoBytesToInt(byte[] b) {
    	int Result = 0;
    	// b[0] is not masked, so it is sign-extended and sets the sign. {20, 4} yields 20*256+4 =
    	// 5124, while {-1, 0} yields -256. b must hold at least two bytes.
    	Result |= b[0]; //set the high bits
    	Result <<= 8; //shift
    	Result |= b[1] & 0xFF; //set the low bits
    	return Result;
    }

    public static long fourIntsToLong(int[] b){
        // Each element is taken as one byte of a big-endian 32-bit value and should lie in 0..255,
        // so {1, 2, 3, 4} gives 16909060 (0x01020304).
        return ((long)b[0] << 24) + ((long)b[1] << 16) + ((long)b[2] << 8) + b[3];
    }

    public static long fourBytesToLong(byte[] b){
        int[] iTmp = new int[4];
        for (int i = 0; i < 4; i++){
            // Only the first four bytes are read, so b needs at least four.
            iTmp[i] = StaticNumber.byteToUnignedInt(b[i]);
        }
        return fourIntsToLong(iTmp);
    }

    
    
    public static void main(String[] args)
      {
        System.out.println(getInetAddrByIP("192.168.1.3"));
        try {
        	// -96 and 160 share the byte pattern 10100000, which the following prints show, and
        	// the binary text "-0100000" parses to -32.
        	byte c = -96;
        	byte d = Byte.parseByte("-0100000", 2);
        	System.out.println(d);
        	
            System.out.println(c);
        	
        	System.out.println(Integer.toBinaryString(160));
        	long v = 134217728;
        	System.out.println(v);
        	byte[] b = new byte[4];
        	byte[] b1 = new byte[4];
        	
            // v = 134217728 is 0x08000000. b gets it low byte first, and b1 reverses it into
            // big-endian order.
            b[3] = (byte)((v >>> 24) & 0xFF) ;
            b[2] = (byte)((v >>> 16) & 0xFF) ;
            b[1] = (byte)((v >>>  8) & 0xFF) ;
            b[0] = (byte)((v >>>  0) & 0xFF) ;
            
            
             b1[0] = b[3];
             b1[1] = b[2];
            b1[2] = b[1];
      	b1[3] = b[0];   
            	System.out.println(b1);
          
            	b1[1] = 4;
            	b1[0] = 20;
            	int towi = twoBytesToInt(b1);
            	System.out.println(towi);
            	
            	
        }
        
      	catch(Exception e) {
      	    	}
    }

}
