/*
 * Base for sfnt font tables: the constructor finds one table through its directory record in the
 * font header bytes and copies that table's bytes from the reader, and the read helpers decode
 * big-endian values from that copy.
 */
package com.dravomex.dynamicpdf.text;

import com.dravomex.dynamicpdf.io.SeekableReader;

abstract class FontTable {
   private byte[] header;
   private byte[] tableData;

   FontTable(SeekableReader fontReader, byte[] fontData, int tableIndex) {
      this.header = fontData;
      // tableIndex is the byte position of a directory record, whose offset field sits 8 bytes in
      // and whose length field sits 12 bytes in.
      int tableOffset = this.readIntFrom(fontData, 8 + tableIndex);
      int tableLength = this.readIntFrom(fontData, 12 + tableIndex);
      this.tableData = new byte[tableLength];
      fontReader.seek(tableOffset);
      fontReader.read(this.tableData, 0, tableLength);
   }

   int readInt(int index) {
      return this.readIntFrom(this.tableData, index);
   }

   /**
    * Big-endian 32-bit read: bytes 00 01 00 02 give 65538.
    */
   int readIntFrom(byte[] bytes, int index) {
      int value = bytes[index++];
      if (value < 0) {
         value += 256;
      }

      value *= 256;
      value += bytes[index++] & 0xFF;
      value *= 256;
      value += bytes[index++] & 0xFF;
      value *= 256;
      value += bytes[index] & 0xFF;
      return value;
   }

   /**
    * Every read helper except readIntFrom works on tableData, so none of them may be called after
    * this.
    */
   protected void releaseTableData() {
      this.tableData = null;
   }

   int readUnsignedShort(int index) {
      int value = this.tableData[index];
      if (value < 0) {
         value += 256;
      }

      value *= 256;
      value += this.tableData[index + 1] & 0xFF;
      return value;
   }

   protected byte[] getTableData() {
      return this.tableData;
   }

   /**
    * 16.16 fixed point: bytes 00 01 80 00 give 98304 / 65536 = 1.5.
    */
   float readFixed(int index) {
      int value = this.tableData[index++];
      if (value > 127) {
         value -= 256;
      }

      value *= 256;
      value += this.tableData[index++] & 0xFF;
      value *= 256;
      value += this.tableData[index++] & 0xFF;
      value *= 256;
      value += this.tableData[index] & 0xFF;
      return (float)value / 65536.0F;
   }

   /**
    * High byte taken signed times 256, plus the low byte, plus 256 when the low byte is negative:
    * FF 80 gives -256 - 128 + 256 = -128.
    */
   short readShort(int index) {
      int value = (short)((short)this.tableData[index] * 256);
      value = (short)(value + this.tableData[index + 1]);
      if (this.tableData[index + 1] < 0) {
         value = (short)(value + 256);
      }

      return (short)value;
   }
}
