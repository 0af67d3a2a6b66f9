// Stand-in for the ByteConverter library: array copies.
package anywheresoftware.b4a.agraham.byteconverter;

public class ByteConverter {
	public void ArrayCopy(Object src, int srcIndex, Object dst, int dstIndex, int count) {
		System.arraycopy(src, srcIndex, dst, dstIndex, count);
	}
}
