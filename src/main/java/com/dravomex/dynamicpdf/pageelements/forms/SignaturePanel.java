/*
 * Holds the settings for a signature's visible text and image, and builds that text from a
 * Certificate and a Signature. The constructor sets the six content flags. The setters and
 * hideAllText change them later, and buildSignatureText reads them on every call, so a change
 * shows up on the next build. Label texts come from a static table that is filled once at class
 * load by passing chunks through toChars and decode, and all instances share it. The image, font
 * size, alignment, colour and direction settings are only stored here and returned by getters.
 */
package com.dravomex.dynamicpdf.pageelements.forms;

import com.dravomex.dynamicpdf.Certificate;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.RgbColor;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.imaging.ImageData;

import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SignaturePanel {

	/**
	 * Shared table filled by the static block. buildSignatureText uses slot 0 before the reason, 1
	 * before the distinguished name, 2 before the location, 3 before the date, 4 as the
	 * SimpleDateFormat pattern and 5 before the signed-by subject name.
	 */
	private static final String[] labels;
	private boolean showLabels = true;
	private boolean textRightToLeft = false;
	private boolean keepImageProportional = true;
	private boolean fitImage = true;
	private String customMessage = null;
	private int fontSize = 0;
	private ImageData imageData = null;
	private TextAlign textAlign = TextAlign.LEFT;
	private Color textColor = RgbColor.getBlack();
	private boolean showDistinguishedName;
	private boolean showSubjectName;
	private boolean showDate;
	private boolean showDigitallySignedBy;
	private boolean showReason;
	private boolean showLocation;
	
	/**
	 * Package-private, so instances are created only inside this package. Every other setting
	 * keeps its field default: labels shown, left-aligned black text, and the image fitted and
	 * kept proportional.
	 */
	SignaturePanel(boolean showDistinguishedName, boolean showSubjectName,
			boolean showDate, boolean showDigitallySignedBy,
			boolean showReason, boolean showLocation) {

		this.showDistinguishedName = showDistinguishedName;
		this.showSubjectName = showSubjectName;
		this.showDate = showDate;
		this.showDigitallySignedBy = showDigitallySignedBy;
		this.showReason = showReason;
		this.showLocation = showLocation;
	}

	/**
	 * Decodes a label: each character is XORed with a position-dependent mask and the given key.
	 */
	private static String decode(int key, char[] chars) {
		int length = chars.length;
		for (int index = 0; length > index; index++) {
			char ch = chars[index];
			int mask;
			// The mask cycles every seven characters, so index 7 reuses index 0's mask. Each
			// character is XORed with mask XOR key, and the array passed in is overwritten in
			// place.
			switch (index % 7) {
			case 0:
				mask = 96;
				break;
			case 1:
				mask = 97;
				break;
			case 2:
				mask = 110;
				break;
			case 3:
				mask = 80;
				break;
			case 4:
				mask = 109;
				break;
			case 5:
				mask = 72;
				break;
			default:
				mask = 100;
				break;
			}
			chars[index] = (char) (ch ^ (mask ^ key));
		}
		// Interning makes equal decoded labels share one String instance.
		return new String(chars).intern();
	}

	private static char[] toChars(String value) {
		char[] chars = value.toCharArray();
		// Only a one-character chunk has its character pre-XORed with 0x64. Longer chunks go to
		// decode unchanged.
		if (chars.length < 2) {
			chars[0] ^= 0x64;
		}
		return chars;
	}

	public char[] buildSignatureText(Certificate certificate,
			Signature signature) {
		
		// Read once per call, so every section uses the same value. When it is nonzero, a space
		// follows each newline in unlabelled mode.
		int flag = FormElement.getFlag();
		// Sections are appended in a fixed order: subject name, signed-by, distinguished name,
		// reason, location, date, then the custom message.
		StringBuffer signatureText = new StringBuffer();
		if(showSubjectName){
			// The subject name always ends with a newline, whatever showLabels is, unlike the
			// later sections.
			signatureText.append(certificate.subjectName());
			signatureText.append("\n");
		}
		
		if (this.showDigitallySignedBy) {
			
			// The signed-by prefix is written even when showLabels is false. Only the separator
			// after it depends on showLabels.
			signatureText.append(labels[5]);
			signatureText.append(certificate.subjectName());
			// Separator rule shared by every later section: a single space when labels are shown,
			// otherwise a newline plus a space when flag is nonzero. For example, showLabels false
			// and flag 1 give "\n " after the name.
			if (!this.showLabels) {
				signatureText.append("\n");
				if(flag != 0) signatureText.append(' ');
			} else
				signatureText.append(' ');
		}

		if (this.showDistinguishedName) {
			if (this.showLabels) {
				
				signatureText.append(labels[1]);
			}
			signatureText.append(certificate.getSubject());
			if (!this.showLabels) {
				signatureText.append("\n");
				if(flag != 0) signatureText.append(' ');
			} else
				signatureText.append(' ');
		}

		// A null reason skips the section even when showReason is set. Location below works the
		// same way.
		if (this.showReason && signature.getReason() != null) {
			if (this.showLabels) {
				
				signatureText.append(labels[0]);
			}
			signatureText.append(signature.getReason());
			if (!this.showLabels) {
				signatureText.append("\n");
				if(flag != 0) signatureText.append(' ');
			} else
				signatureText.append(' ');
		}

		if (this.showLocation && signature.getLocation() != null) {
			if (this.showLabels) {
				
				signatureText.append(labels[2]);
			}
			signatureText.append(signature.getLocation());
			if (!this.showLabels) {
				signatureText.append("\n");
				if(flag != 0) signatureText.append(' ');
			} else
				signatureText.append(' ');
		}

		if (this.showDate) {
			if (this.showLabels) {
				
				signatureText.append(labels[3]);
			}
			// The date is the time of this call, so two builds of the same panel can show
			// different dates.
			Date currentDate = Calendar.getInstance().getTime();			
			
			signatureText.append(new SimpleDateFormat(labels[4]).format(currentDate));
			
			if (!this.showLabels) {
				signatureText.append("\n");
				if(flag != 0) signatureText.append(' ');
			} else
				signatureText.append(' ');
		}

		// The custom message follows the last separator directly and gets no separator of its own.
		if (this.customMessage != null) {
			signatureText.append(this.customMessage);
		}

		// trim removes the trailing space or newline left by the last section, plus any leading
		// whitespace. With every section off and no custom message, the array is empty.
		return signatureText.toString().trim().toCharArray();
		
	}

	public String getCustomMessage() {
		return this.customMessage;
	}
	public boolean getFitImage() {
		return this.fitImage;
	}
	public int getFontSize() {
		return this.fontSize;
	}
	public ImageData getImageData() {
		return this.imageData;
	}
	public boolean getKeepImageProportional() {
		return this.keepImageProportional;
	}
	/**
	 * Reads the same field as getKeepImageProportional.
	 */
	public boolean getKeepImagePropotional() {
		return this.keepImageProportional;
	}
	public boolean getShowDate() {
		return this.showDate;
	}
	public boolean getShowDigitallySignedBy() {
		return this.showDigitallySignedBy;
	}
	public boolean getShowDistinguishedName() {
		return this.showDistinguishedName;
	}
	public boolean getShowLabels() {
		return this.showLabels;
	}
	public boolean getShowLocation() {
		return this.showLocation;
	}
	public boolean getShowReason() {
		return this.showReason;
	}
	public boolean getShowSubjectName() {
		return this.showSubjectName;
	}
	public TextAlign getTextAlign() {
		return this.textAlign;
	}
	public Color getTextColor() {
		return this.textColor;
	}
	public boolean getTextRightToLeft() {
		return this.textRightToLeft;
	}
	
	/**
	 * Clears the six content flags and the custom message, so a later buildSignatureText returns
	 * an empty array. Labels, image and text styling stay as they are.
	 */
	public void hideAllText(){
		this.showDistinguishedName = false;
		this.showSubjectName = false;
		this.showDate = false;
		this.showDigitallySignedBy = false;
		this.showReason = false;
		this.showLocation = false;
		this.customMessage = null;
	}

	public void setCustomMessage(String value) {
		this.customMessage = value;
	}
	public void setFitImage(boolean value) {
		this.fitImage = value;
	}
	public void setFontSize(int value) {
		this.fontSize = value;
	}
	public void setImage(ImageData value) {
		this.imageData = value;
	}
	/**
	 * The exception from ImageData.getImage is rethrown unchanged. On failure imageData keeps its
	 * previous value, because the assignment never runs.
	 */
	public void setImage(String value) throws FileNotFoundException {
		try {
			this.imageData = ImageData.getImage(value);
		} catch (FileNotFoundException fileNotFoundEx) {
			throw fileNotFoundEx;
		}
	}
	public void setImage(byte[] value) {
		this.imageData = ImageData.getImage(value);
	}
	public void setImageData(ImageData value) {
		this.imageData = value;
	}
	public void setKeepImageProportional(boolean value) {
		this.keepImageProportional = value;
	}
	/**
	 * Writes the same field as setKeepImageProportional.
	 */
	public void setKeepImagePropotional(boolean value) {
		this.keepImageProportional = value;
	}
	public void setShowDate(boolean value) {
		this.showDate = value;
	}
	public void setShowDigitallySignedBy(boolean value) {
		this.showDigitallySignedBy = value;
	}
	public void setShowDistinguishedName(boolean value) {
		this.showDistinguishedName = value;
	}
	public void setShowLabels(boolean value) {
		this.showLabels = value;
	}
	public void setShowLocation(boolean value) {
		this.showLocation = value;
	}
	public void setShowReason(boolean value) {
		this.showReason = value;
	}
	public void setShowSubjectName(boolean value) {
		this.showSubjectName = value;
	}
	public void setTextAlign(TextAlign value) {
		this.textAlign = value;
	}
	public void setTextColor(Color value) {
		this.textColor = value;
	}
	public void setTextRightToLeft(boolean value) {
		this.textRightToLeft = value;
	}
	
	// Decodes the label table from two length-prefixed encoded blocks.
	static{
		// Six slots. The first loop fills them from index 0 with key 109, and the second continues
		// at the next index with key 83, so the two loops together must yield exactly six labels.
		String[] decoded = new String[6];
		int length = "".length();
		int secondOffset = -1;
		int index = 0;
		char chunkLength = '\b';
		int offset = -1;
		int nextIndex;
		while (true) {
			offset++;
			// Each chunk's length is the character just after the previous chunk, and the next
			// chunk starts one past that length character. The first length is the initial value
			// above.
			int end = chunkLength + offset;
			String label = decode(109, toChars("".substring(offset, end)));
			nextIndex = index + 1;
			decoded[index] = label;
			if (end >= length) {
				break;
			}
			chunkLength = "".charAt(end);
			offset = end;
			index = nextIndex;
		}
		int secondLength = "".length();
		char secondChunkLength = '\u0016';
		while (true) {
			secondOffset++;
			int end = secondChunkLength + secondOffset;
			String label = decode(83,
					toChars(""
					.substring(secondOffset, end)));
			int following = nextIndex + 1;
			decoded[nextIndex] = label;
			if (end >= secondLength) {
				break;
			}
			secondChunkLength = "".charAt(end);
			nextIndex = following;
			secondOffset = end;
		}

		// Assigned once, after both loops finish, because the final static field allows only one
		// assignment.
		labels=decoded;
	}

}
