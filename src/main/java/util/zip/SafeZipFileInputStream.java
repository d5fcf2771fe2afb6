package util.zip;

import java.io.FilterInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Input stream over a zip entry that closes its <code>ZipFile</code>
 * when the stream is closed.
 */
public class SafeZipFileInputStream extends FilterInputStream {

	/**
	 * Owned here: closing this stream closes the whole archive.
	 */
	private ZipFile zipFile;
	private boolean closed = false;
/**
 * Creates a new <code>SafeZipFileInputStream</code> reading the given
 * entry of the given zip file.
 *
 * @param aZipFile the zip file holding the entry.
 * @param aZipEntry the entry to read.
 */
public SafeZipFileInputStream(ZipFile aZipFile, ZipEntry aZipEntry) throws IOException {
	// Call the parent constructor
	super(aZipFile.getInputStream(aZipEntry));

	// Save a reference to the ZipFile
	zipFile = aZipFile;
}
/**
 * Closes this <code>SafeZipFileInputStream</code>, closing the underlying
 * <code>ZipFile</code> as well.
 *
 * @throws IOException the stream or the <code>ZipFile</code> cannot be closed.
 */
public void close() throws IOException {
	// Keep track of any exception that may be thrown
	IOException exp = null;

	// Try to close the stream and all its resources
	try {
		super.close();
	} catch (IOException exIn) {
		exp = exIn;
	}
	
	// Close the zip file
	try {
		// Runs even when the entry stream failed to close. An exception thrown here propagates
		// instead of the stored one.
		zipFile.close();
	} finally {
		closed = true;
	}

	// If an exception occurred, throw it
	if (exp != null) {
		// Thrown only after the zip file has been closed.
		throw exp;
	}
}
}
