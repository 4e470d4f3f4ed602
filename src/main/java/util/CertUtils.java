/*
 * Turns DER certificate bytes into a readable summary of subject, issuer, serial number and MD5,
 * SHA-1 and SHA-256 fingerprints. toHexColons renders each digest as colon-separated hex pairs.
 * easeInOutCubic is an independent cubic easing curve for animation timing.
 */
package util;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertUtils {
    public static String toHexColons(byte[] bytes) {
        String result;
        StringBuilder builder = new StringBuilder();
        // Each byte is masked to 0–255 and padded to two lowercase hex digits, so {0x0A, 0xFF}
        // becomes "0a:ff".
        for (byte b : bytes) {
            int value = b & 255;
            if (Integer.toHexString(value).length() == 1) {
                builder.append("0");
            }
            builder.append(Integer.toHexString(value));
            builder.append(":");
        }
        // Drops the colon left after the last pair.
        if (builder.charAt(builder.length() - 1) == ':') {
            builder.deleteCharAt(builder.length() - 1);
        }
        result = builder.toString();
        return result;
    }

    /**
     * Speeds up over the first half of duration and slows over the second, giving start at time 0
     * and start + change at time == duration. With start 0, change 10 and duration 2, time 0.5
     * gives progress 0.5 and 0.625. Time 1.5 gives shifted -0.5 and (-0.125 + 2) × 5 = 9.375.
     */
    public static float easeInOutCubic(float time, float start, float change, float duration) {
        float progress = time / (duration / 2.0f);
        if (progress < 1.0f) {
            return ((change / 2.0f) * progress * progress * progress) + start;
        }
        float shifted = progress - 2.0f;
        return ((shifted * shifted * shifted) + 2.0f) * (change / 2.0f) + start;
    }

    public static String describeCertificate(byte[] certBytes) {
        String result;
        if (certBytes == null) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(certBytes);
        StringBuilder builder = new StringBuilder();
        try {
            X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(byteArrayInputStream);
            builder.append("Certificate subject: ").append(x509Certificate.getSubjectDN()).append("\n");
            builder.append("Certificate issuer: ").append(x509Certificate.getIssuerDN()).append("\n");
            builder.append("Certificate serial number: ").append(x509Certificate.getSerialNumber()).append("\n");
            // Fingerprints are taken over the raw input bytes as passed in.
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(certBytes);
            builder.append("MD5: ").append(toHexColons(instance.digest())).append("\n");
            instance.reset();
            MessageDigest instance2 = MessageDigest.getInstance("SHA");
            instance2.update(certBytes);
            builder.append("SHA1: ").append(toHexColons(instance2.digest())).append("\n");
            instance2.reset();
            MessageDigest instance3 = MessageDigest.getInstance("SHA256");
            instance3.update(certBytes);
            builder.append("SHA256: ").append(toHexColons(instance3.digest()));
            result = builder.toString();
        } catch (CertificateException | NoSuchAlgorithmException e) {
            return null;
        }
        return result;
    }
}
