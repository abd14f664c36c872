// Stand-in for Alibaba anet's ByteArray: a buffer with the count of its bytes that hold data.
package anet.channel.bytes;

public class ByteArray {
    private final byte[] buffer;
    private final int dataLength;

    public ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public int getDataLength() {
        return dataLength;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
