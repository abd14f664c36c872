// Stand-in for Alibaba anet's ByteArray: a buffer with the count of its bytes that hold data.
package anet.channel.bytes;

public class ByteArray {
    private byte[] buffer;
    private int dataLength;

    public int getDataLength() {
        return dataLength;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
