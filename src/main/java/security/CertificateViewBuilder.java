/*
 * Builds the view an SSL dialog shows for a certificate, choosing the path by API level. Before
 * Android P it calls SslCertificate.inflateCertificateView through reflection, then fills that
 * layout's placeholder with a success line or one warning per SslError flag. From P onward it
 * builds its own scrolling list of headers and labelled fields. The labels reuse framework strings
 * looked up by name, and the serial number and SHA-256/SHA-1 fingerprints are added when the raw
 * X.509 encoding can be recovered. Either path returns null if any exception is thrown. Labels,
 * values and headers share one padding value and one text colour.
 */
package security;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.m.jalteria.mini.R;

import app.reflect.ReflectionHelper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;

/**
 * Builds a view displaying a security certificate.
 */
public class CertificateViewBuilder {

    private final Context context;
    /**
     * The cast applies before the division, so a dimension of 17.5 px becomes 17 and then padding
     * 8. Labels get padding/2 above and values padding/2 below, so each label sits close to its
     * value with a gap before the next pair.
     */
    private final int padding;

    private CertificateViewBuilder(Context context) {
        this.context = context;
        padding = (int) context.getResources().getDimension(R.dimen.certificate_view_padding_wide) / 2;
    }

    /**
     * Inflated without attaching, so the layout's own params are kept and the view is then added
     * explicitly.
     */
    private void addWarning(LayoutInflater inflater, LinearLayout parent, int warningId) {
        TextView warning = (TextView) inflater.inflate(R.layout.ssl_warning, parent, false);
        warning.setText(warningId);
        parent.addView(warning);
    }

    /**
     * A null or empty value drops both its label and its value, so absent certificate fields leave
     * no blank rows.
     */
    private void addFieldIfPresent(LinearLayout parent, String label, String value) {
        if (value != null && !value.isEmpty()) {
            addLabel(parent, label);
            addValue(parent, value);
        }
    }

    private TextView addLabel(LinearLayout parent, String label) {
        TextView textView = new TextView(context);
        // setTextAlignment exists only from API 17; older versions keep the default alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        textView.setPadding(padding, padding / 2, padding, 0);
        textView.setText(label);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // getColor with a Theme argument exists only from API 23; older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(context.getResources().getColor(R.color.certificate_view_text_color, null));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.certificate_view_text_color));
        }
        parent.addView(textView);
        return textView;
    }

    /**
     * A header is a label with the same bold style and padding, shown in capitals.
     */
    private void addHeader(LinearLayout parent, String header) {
        TextView textView = addLabel(parent, header);
        textView.setAllCaps(true);
    }

    private void addValue(LinearLayout parent, String value) {
        TextView textView = new TextView(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        }
        textView.setText(value);
        textView.setPadding(padding, 0, padding, padding / 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextColor(context.getResources().getColor(R.color.certificate_view_text_color, null));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.certificate_view_text_color));
        }
        parent.addView(textView);
    }

    /**
     * Builds a view displaying the certificate.
     *
     * @param certificate The certificate to display.
     */
    public static View createView(SslCertificate certificate, SslError error, Context context) {
        // Callers must handle null, which comes back for a missing certificate or context and also
        // when the chosen build path fails.
        if (certificate == null || context == null) {
            return null;
        }
        CertificateViewBuilder builder = new CertificateViewBuilder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return builder.createModernView(certificate, error);
        } else {
            return builder.createLegacyView(certificate, error);
        }
    }

    private View createLegacyView(SslCertificate certificate, SslError error) {
        try {
            Method inflateCertificateViewMethod = ReflectionHelper.getMethod(SslCertificate.class,
                    "inflateCertificateView", Context.class);
            View certificateView = (View) ReflectionHelper.invoke(inflateCertificateViewMethod,
                    certificate, context);

            // The placeholder id is resolved by name in the android package, because the view
            // comes from a framework layout and not from the app's resources.
            int placeholderId = Resources.getSystem().getIdentifier("placeholder", "id", "android");
            LinearLayout placeholder = certificateView.findViewById(placeholderId);
            LayoutInflater inflater = LayoutInflater.from(context);

            if (error == null) {
                // With a non-null root, inflate attaches the layout to the placeholder and returns
                // the placeholder, so the findViewById lookup searches inside it.
                LinearLayout successInflated = (LinearLayout) inflater.inflate(R.layout.ssl_success, placeholder);
                TextView success = successInflated.findViewById(R.id.success);
                success.setText(R.string.ssl_certificate_is_valid);
            } else {
                // Each flag is tested on its own, so one error with several flags shows several
                // warnings.
                if (error.hasError(SslError.SSL_UNTRUSTED)) {
                    addWarning(inflater, placeholder, R.string.ssl_untrusted);
                }
                if (error.hasError(SslError.SSL_IDMISMATCH)) {
                    addWarning(inflater, placeholder, R.string.ssl_mismatch);
                }
                if (error.hasError(SslError.SSL_EXPIRED)) {
                    addWarning(inflater, placeholder, R.string.ssl_expired);
                }
                if (error.hasError(SslError.SSL_NOTYETVALID)) {
                    addWarning(inflater, placeholder, R.string.ssl_not_yet_valid);
                }
                if (error.hasError(SslError.SSL_DATE_INVALID)) {
                    addWarning(inflater, placeholder, R.string.ssl_date_invalid);
                }
                if (error.hasError(SslError.SSL_INVALID)) {
                    addWarning(inflater, placeholder, R.string.ssl_invalid);
                }
                // Show a general warning if we have unknown issue.
                if (placeholder.getChildCount() == 0) {
                    addWarning(inflater, placeholder, R.string.ssl_unknown);
                }
            }
            return certificateView;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private View createModernView(SslCertificate certificate, SslError error) {
        try {
            // Label strings come from the framework by name. If a name is missing, getIdentifier
            // gives 0, getString(0) throws, and the catch below turns that into a null view.
            int issuedToLabelId = context.getResources().getIdentifier("issued_to", "string", "android");
            int commonNameId = context.getResources().getIdentifier("common_name", "string", "android");
            int organizationNameId = context.getResources().getIdentifier("org_name", "string", "android");
            int organizationalUnitNameId = context.getResources().getIdentifier("org_unit", "string", "android");
            int issuedByLabelId = context.getResources().getIdentifier("issued_by", "string", "android");
            int validityPeriodLabelId = context.getResources().getIdentifier("validity_period", "string", "android");
            int issuedOnId = context.getResources().getIdentifier("issued_on", "string", "android");
            int expiresOnId = context.getResources().getIdentifier("expires_on", "string", "android");
            int serialNumberId = context.getResources().getIdentifier("serial_number", "string", "android");
            int fingerprintLabelId = context.getResources().getIdentifier("fingerprints", "string", "android");
            int sha256LabelId = context.getResources().getIdentifier("sha256_fingerprint", "string", "android");
            int sha1LabelId = context.getResources().getIdentifier("sha1_fingerprint", "string", "android");

            LinearLayout contentView = new LinearLayout(context);
            contentView.setOrientation(LinearLayout.VERTICAL);

            addHeader(contentView, context.getResources().getString(issuedToLabelId));
            addFieldIfPresent(contentView, context.getResources().getString(commonNameId), certificate.getIssuedTo().getCName());
            addFieldIfPresent(contentView, context.getResources().getString(organizationNameId), certificate.getIssuedTo().getOName());
            addFieldIfPresent(contentView, context.getResources().getString(organizationalUnitNameId), certificate.getIssuedTo().getUName());

            X509Certificate x509Certificate = null;
            // The raw certificate bytes are read from the Bundle that saveState produces, under
            // the "x509-certificate" key. When they are absent, the serial number and fingerprint
            // sections are left out.
            Bundle bundle = SslCertificate.saveState(certificate);
            if (bundle != null) {
                byte[] bytes = bundle.getByteArray("x509-certificate");
                if (bytes != null) {
                    CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                    x509Certificate = (X509Certificate) certFactory
                            .generateCertificate(new ByteArrayInputStream(bytes));
                }
            }

            if (x509Certificate != null) {
                BigInteger serialNumber = x509Certificate.getSerialNumber();
                // toByteArray uses two's complement, so a serial with its top bit set gains a
                // leading zero byte. For example, serial 0x80 becomes bytes 00 80 and shows as
                // "00:80".
                byte[] serialNumberBytes = serialNumber.toByteArray();
                String serialNumberStr = toHexString(serialNumberBytes, ':');
                addFieldIfPresent(contentView, context.getResources().getString(serialNumberId), serialNumberStr);
            }

            addHeader(contentView, context.getResources().getString(issuedByLabelId));
            addFieldIfPresent(contentView, context.getResources().getString(commonNameId), certificate.getIssuedBy().getCName());
            addFieldIfPresent(contentView, context.getResources().getString(organizationNameId), certificate.getIssuedBy().getOName());
            addFieldIfPresent(contentView, context.getResources().getString(organizationalUnitNameId), certificate.getIssuedBy().getUName());

            addHeader(contentView, context.getResources().getString(validityPeriodLabelId));
            // Validity dates use the default locale's medium date style, without the time of day.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            addFieldIfPresent(contentView, context.getResources().getString(issuedOnId), dateFormat.format(certificate.getValidNotBeforeDate()));
            addFieldIfPresent(contentView, context.getResources().getString(expiresOnId), dateFormat.format(certificate.getValidNotAfterDate()));

            if (x509Certificate != null) {
                addHeader(contentView, context.getResources().getString(fingerprintLabelId));
                addFieldIfPresent(contentView, context.getResources().getString(sha256LabelId), getFingerprint(x509Certificate, "SHA256"));
                addFieldIfPresent(contentView, context.getResources().getString(sha1LabelId), getFingerprint(x509Certificate, "SHA1"));
            }

            // Wrapped in a ScrollView so the whole list stays reachable when it is taller than the
            // dialog.
            ScrollView scrollView = new ScrollView(context);
            scrollView.addView(contentView);
            return scrollView;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Writes each byte as two upper-case hex digits, with the separator between bytes but not
     * after the last. Bytes 0x0A and 0xFF with ':' give "0A:FF", and an empty array gives "".
     */
    private static String toHexString(byte[] bytes, char separator) {
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = String.format("%02X", bytes[i]);
            hexString.append(hex);
            if (i != bytes.length - 1) {
                hexString.append(separator);
            }
        }
        return hexString.toString();
    }

    /**
     * Hashes the full DER encoding with the named MessageDigest algorithm. On an encoding or
     * unknown-algorithm failure it returns an empty string, which addFieldIfPresent then hides.
     */
    private String getFingerprint(X509Certificate x509Certificate, String hashAlgorithm) {
        if (x509Certificate == null) {
            return "";
        }
        try {
            final byte[] fingerprint = x509Certificate.getEncoded();
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm);
            return toHexString(md.digest(fingerprint), ' ');
        } catch (CertificateEncodingException | NoSuchAlgorithmException ex) {
            return "";
        }
    }
}
