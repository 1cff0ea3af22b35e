// Stand-in for part of the Haxe standard library on the Java target (haxe.crypto.Md5): lower-case hex MD5 of UTF-8 text.
package haxe.crypto;

public class Md5
{
	public static String encode(String s)
	{
		try
		{
			byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
			{
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		}
		catch (java.security.NoSuchAlgorithmException e)
		{
			throw new RuntimeException(e);
		}
	}
}
