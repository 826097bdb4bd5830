/*
 * Drives ServiceConfigurator through system properties against a temporary catalina.base.
 * configKeystore writes encoded passwords and defaults into the server properties file.
 * generateKeystore builds a PKCS12 store holding a SAML key and a Tomcat certificate, and
 * configService writes the server app JSON and the local admin config. setUp points catalina.base
 * at a fresh directory and tearDown clears every listed property, so no value leaks from one test
 * into the next. A return of 0 means success, and failures surface as BRException whose message
 * names the missing file, key, property or provider.
 */
package com.emc.brs.auth.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.emc.brs.auth.common.exception.BRException;
import com.emc.brs.auth.common.util.InetAddressUtil;
import com.emc.brs.auth.util.impl.DefaultKeyStoreSecurityProviderFactory;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

class ServiceConfiguratorTest {

    /**
     * tearDown clears exactly these names, so any new system property a test sets must be added
     * here or it will carry into later tests.
     */
    private static final List<String> PROPS = List.of("catalina.base", "networker.home", "authc.hostname",
            "authc.tcport", "authc.datadir", "authc.localadmin.password", "keystore.filepath", "keystore.password",
            "tckey.password", "samlkey.password", "samlkey.alias", "keystore.security.provider",
            "banner.max.length", "max.failure.login.attempts");

    /**
     * JUnit supplies a fresh directory per test, used as catalina.base, networker.home and the
     * keystore location.
     */
    @TempDir
    Path _dir;

    private final ServiceConfigurator _configurator = new ServiceConfigurator();

    @BeforeEach
    void setUp() throws Exception {
        // conf is created first because the properties file and the SAML certificate are looked up
        // inside it; the file itself stays absent until a test writes it.
        Files.createDirectories(_dir.resolve("conf"));
        System.setProperty("catalina.base", _dir.toString());
    }

    @AfterEach
    void tearDown() {
        PROPS.forEach(System::clearProperty);
    }

    /**
     * These are the minimal keystore inputs; the alias set here is the one the generated store is
     * later checked for.
     */
    private void setKeystoreProps() {
        System.setProperty("keystore.filepath", _dir.resolve("ks.p12").toString());
        System.setProperty("keystore.password", "storePass");
        System.setProperty("tckey.password", "tcPass");
        System.setProperty("samlkey.password", "samlPass");
        System.setProperty("samlkey.alias", "emcauthcsaml");
    }

    @Test
    void configKeystoreStoresEncodedPasswordsAndDefaults() {
        setKeystoreProps();
        assertEquals(0, _configurator.configKeystore());

        // Passing true returns the decoded password and false returns the stored form, which must
        // differ from the plain text.
        assertEquals("storePass", _configurator.getServerProperty("keystore.password", true));
        assertEquals("tcPass", _configurator.getServerProperty("tckey.password", true));
        assertEquals("samlPass", _configurator.getServerProperty("samlkey.password", true));
        assertTrue(!"storePass".equals(_configurator.getServerProperty("keystore.password", false)));
        assertEquals("emcauthcsaml", _configurator.getServerProperty("samlkey.alias", false));
        // These three settings were never set, so the stored values are the defaults 0, 24 and
        // 2000.
        assertEquals("0", _configurator.getServerProperty("max.failure.login.attempts", false));
        assertEquals("24", _configurator.getServerProperty("locked.user.reset.time.in.hours", false));
        assertEquals("2000", _configurator.getServerProperty("banner.max.length", false));
    }

    @Test
    void configKeystoreRerunKeepsEarlierValuesUnlessOverridden() {
        setKeystoreProps();
        System.setProperty("banner.max.length", "500");
        // The first run stores banner.max.length=500. The second run, with that property cleared,
        // must keep 500 rather than fall back to 2000, while the newly set
        // max.failure.login.attempts replaces its default 0 with 5.
        _configurator.configKeystore();
        System.clearProperty("banner.max.length");
        System.setProperty("max.failure.login.attempts", "5");
        _configurator.configKeystore();

        assertEquals("500", _configurator.getUpdatedServerProperty("banner.max.length"));
        assertEquals("5", _configurator.getUpdatedServerProperty("max.failure.login.attempts"));
    }

    @Test
    void readingPropertiesFailsOnMissingFileKeyOrCatalinaBase() {
        // No properties file exists yet: getServerProperty throws with the file name in its
        // message, while getUpdatedServerProperty returns null for the same key.
        BRException noFile = assertThrows(BRException.class,
                () -> _configurator.getServerProperty("keystore.password", false));
        assertTrue(noFile.getMessage().contains("authc-server-app.properties"));
        assertNull(_configurator.getUpdatedServerProperty("keystore.password"));

        setKeystoreProps();
        _configurator.configKeystore();
        // Once the file exists, a missing key still throws from getServerProperty but gives null
        // from getUpdatedServerProperty.
        BRException noKey = assertThrows(BRException.class, () -> _configurator.getServerProperty("nope", true));
        assertTrue(noKey.getMessage().contains("nope"));
        assertNull(_configurator.getUpdatedServerProperty("nope"));

        System.clearProperty("catalina.base");
        // Without catalina.base, even getUpdatedServerProperty throws, and its message names that
        // property.
        BRException noBase = assertThrows(BRException.class, () -> _configurator.getUpdatedServerProperty("nope"));
        assertTrue(noBase.getMessage().contains("catalina.base"));
    }

    /**
     * Runs once per provider name; both must produce a store that the platform PKCS12 loader opens
     * with the store password.
     */
    @ParameterizedTest
    @ValueSource(strings = { "JCE", "BCFIPS" })
    void generateKeystoreWritesBothEntries(String provider) throws Exception {
        setKeystoreProps();
        System.setProperty("keystore.security.provider", provider);
        assertEquals(0, _configurator.generateKeystore());

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(_dir.resolve("ks.p12").toFile())) {
            store.load(in, "storePass".toCharArray());
        }
        assertTrue(store.isKeyEntry("emcauthcsaml"));
        X509Certificate tomcat = (X509Certificate) store.getCertificate("emcauthctomcat");
        // The subject alternative names are compared in order. Tag 2 is a DNS name and tag 7 an IP
        // address, so the Tomcat certificate must list localhost, then the loopback address, then
        // the local host FQDN.
        assertEquals(List.of(List.of(2, "localhost"), List.of(7, "127.0.0.1"),
                List.of(2, InetAddressUtil.getLocalHostFQDN())), List.copyOf(tomcat.getSubjectAlternativeNames()));
    }

    @ParameterizedTest
    @ValueSource(strings = { "JCE", "BCFIPS" })
    void providersLeaveANullHostnameOutOfTheSan(String provider) throws Exception {
        KeyStoreSecurityProvider security = new DefaultKeyStoreSecurityProviderFactory()
                .buildKeyStoreSecurityProvider(provider);
        // A null hostname must leave only the localhost and loopback entries, with no null DNS
        // entry and no failure.
        X509Certificate cert = security.generateV3Certificate(security.generateRSAKeyPair(), "CN=x", true, null);
        assertEquals(List.of(List.of(2, "localhost"), List.of(7, "127.0.0.1")),
                List.copyOf(cert.getSubjectAlternativeNames()));
    }

    @Test
    void generateKeystoreRejectsUnknownProvider() {
        setKeystoreProps();
        System.setProperty("keystore.security.provider", "NOPE");
        // An unknown provider name is rejected with the name in the message, not replaced by a
        // default.
        BRException e = assertThrows(BRException.class, _configurator::generateKeystore);
        assertTrue(e.getMessage().contains("NOPE"));
    }

    /**
     * networker.home points at the temporary directory, so authc-server-app.json is written there.
     */
    private void setServiceProps() {
        System.setProperty("networker.home", _dir.toString());
        System.setProperty("authc.hostname", "host");
        System.setProperty("authc.tcport", "9090");
        System.setProperty("authc.datadir", "/data");
    }

    @Test
    void configServiceWritesServerAndLocalConfig() throws Exception {
        setServiceProps();
        System.setProperty("authc.localadmin.password", "Secret1!");
        // configService reads the SAML certificate from conf/emcauthcsaml.cer, and its text must
        // appear unchanged as the JSON certificate field.
        Path cert = _dir.resolve("conf/emcauthcsaml.cer");
        Files.copy(Path.of(getClass().getResource("/saml/signer.pem").toURI()), cert);
        assertEquals(0, _configurator.configService());

        ObjectMapper mapper = new ObjectMapper();
        JsonNode app = mapper.readTree(_dir.resolve("authc-server-app.json").toFile()).get("authc_server_app");
        assertEquals(Files.readString(cert), app.get("certificate").asText());
        assertEquals("9090", app.get("port").asText());
        assertEquals("/data", app.get("data_dir").asText());
        // Each dot of the FQDN becomes a domain component: host.example.com gives
        // cn=Administrators,cn=Groups,dc=host,dc=example,dc=com.
        String dn = "cn=Administrators,cn=Groups,dc=" + InetAddressUtil.getLocalHostFQDN().replace(".", ",dc=");
        assertEquals(dn, app.get("admin_group_dn").asText());

        JsonNode user = mapper.readTree(_dir.resolve("conf/authc-local-config.json").toFile()).get("local_users").get(0);
        assertEquals("administrator", user.get("user name").asText());
        // The password is stored as a BCrypt hash, which is salted, so it is checked with matches
        // rather than equality.
        assertTrue(new BCryptPasswordEncoder().matches("Secret1!", user.get("password").asText()));
    }

    @Test
    void configServiceFailsOnMissingPropertyOrCertificate() throws Exception {
        setServiceProps();
        // A missing certificate must fail before anything is written, so authc-server-app.json
        // must not exist afterwards.
        BRException noCert = assertThrows(BRException.class, _configurator::configService);
        assertTrue(noCert.getMessage().contains("emcauthcsaml.cer"));
        assertTrue(Files.notExists(_dir.resolve("authc-server-app.json")));

        System.clearProperty("authc.tcport");
        // The certificate is still missing here, yet the message must name authc.tcport.
        BRException noPort = assertThrows(BRException.class, _configurator::configService);
        assertTrue(noPort.getMessage().contains("authc.tcport"));
    }
}
