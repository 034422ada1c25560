package com.dravomex.dynamicpdf;

import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

/**
 * A signer's X.509 certificate.
 */
public class Certificate {
    private final X509Certificate certificate;

    public Certificate(X509Certificate certificate) {
        this.certificate = certificate;
    }

    /**
     * The subject's distinguished name, for example "CN=Jane Doe,O=Example".
     */
    public String getSubject() {
        // The RFC 2253 form separates attributes with commas, which subjectName splits on.
        return certificate.getSubjectX500Principal().getName(X500Principal.RFC2253);
    }

    /**
     * The subject's common name (its CN attribute), or the whole distinguished name if it has none.
     */
    public String subjectName() {
        // Takes the first part starting with "CN=" in any case and returns its value trimmed, e.g.
        // "Jane Doe" for "CN=Jane Doe,O=Example".
        String subject = getSubject();
        for (String part : subject.split(",")) {
            if (part.trim().regionMatches(true, 0, "CN=", 0, 3)) {
                return part.trim().substring(3);
            }
        }
        return subject;
    }
}
