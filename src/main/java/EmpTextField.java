/*
 * A single-line Swing text field that filters inserted characters. A custom PlainDocument checks
 * each character against the owning field's settings. It keeps letters, digits or listed
 * characters as enabled and beeps once for each rejected character. Until one of the setAllow
 * methods is called, every character is accepted. Settings are read at each insertion, so they
 * affect later input but not text already present.
 */
import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class EmpTextField extends JTextField {
    private Toolkit toolkit;
    private StringBuffer gAllow = new StringBuffer();
    private int gAllowLetter = 0;
    private int gAllowDigit = 0;
    /**
     * Zero until any setAllow method runs. While it is zero and no allowable characters are
     * listed, insertString keeps every character.
     */
    private int gIfLimit = 0;

    public EmpTextField(int columns) {
        super(columns);
        toolkit = Toolkit.getDefaultToolkit();
    }

    /**
     * JTextField calls this from its constructor, so every instance gets a filtering document
     * bound to this field.
     */
    protected Document createDefaultModel() {
        return new WholeNumberDocument(this);
    }

    public void setAllowAllDigit() {
        if (gIfLimit == 0)
            createDefaultModel();
        gIfLimit = 1;
        gAllowDigit = 1;
    }

    public void setAllowAllLetter() {
        if (gIfLimit == 0)
            createDefaultModel();
        gIfLimit = 1;
        gAllowLetter = 1;
    }

    public void setAllowableChar(String s) {
        if (gIfLimit == 0)
            createDefaultModel();
        gIfLimit = 1;
        // Repeated calls add to the list, so setAllowableChar("-") followed by
        // setAllowableChar(".") allows both characters.
        gAllow.append(s);
    }

    protected static class WholeNumberDocument extends PlainDocument {

        private final EmpTextField textField;

        protected WholeNumberDocument(EmpTextField t) {
            super();
            textField = t;
        }

        public void insertString(int offs, String str, AttributeSet a)
        throws BadLocationException {

            // Accepted characters are packed to the front of result, and j counts them. For
            // example, with digits enabled and "-" allowed, "12a-" inserts "12-" and beeps once
            // for 'a'.
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;

            for (int i = 0; i < result.length; i++) {
                if (textField.gAllowLetter == 1)
                    if (Character.isLetter(source[i])) {
                        result[j++] = source[i];
                        continue;
                    }
                if (textField.gAllowDigit == 1)
                    if (Character.isDigit(source[i])) {
                        result[j++] = source[i];
                        continue;
                    }
                if (textField.gAllow.length() != 0) {
                    char[] allowableCh = textField.gAllow.toString().toCharArray();
                    int k = 0;
                    for (k = 0; k < allowableCh.length; k++) {
                        if (source[i] == allowableCh[k]) {
                            result[j++] = source[i];
                            break;
                        }
                    }
                    if (k >= allowableCh.length)
                        textField.toolkit.beep();
                } else if (textField.gIfLimit == 0) {
                    result[j++] = source[i];
                } else {
                    textField.toolkit.beep();
                }
            }
            super.insertString(offs, new String(result, 0, j), a);
        }
    }
}
