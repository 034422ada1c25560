// Stand-in for the QRGenerator library: the app only declares a field of this type and never uses it.
package androidmads.library.qrgenearator;

/**
 * Empty here, unlike the library class, which takes the data and size and encodes a QR bitmap.
 */
public class QRGEncoder {
}
