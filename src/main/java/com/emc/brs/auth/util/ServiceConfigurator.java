/*
 * Builds the authentication service's configuration files from JVM system properties and prints
 * single entries of the server properties file for command-line callers. main picks one action
 * from the arguments, runs it on a new configurator, and turns a BRException into a printed
 * message and an ERROR exit code. The path fields are shared state: each action sets the paths it
 * needs from catalina.base or networker.home, and only then calls the generate or read methods
 * that use them. Secrets go into the properties file through
 * ServicePropertyManager.encodeProperty, and the local admin password goes through the configured
 * password encoder.
 */
package com.emc.brs.auth.util;

import com.emc.brs.auth.common.admin.common.Constants.ServiceProperty;
import com.emc.brs.auth.common.admin.common.Constants.SystemExitCode;
import com.emc.brs.auth.common.admin.model.LocalConfig;
import com.emc.brs.auth.common.admin.model.LocalUser;
import com.emc.brs.auth.common.admin.model.ServerApp;
import com.emc.brs.auth.common.admin.model.ServerConfig;
import com.emc.brs.auth.common.admin.security.password.LocalUserPasswordEncoder;
import com.emc.brs.auth.common.admin.security.password.impl.DefaultLocalUserPasswordEncoder;
import com.emc.brs.auth.common.admin.util.ServicePropertyManager;
import com.emc.brs.auth.common.exception.BRException;
import com.emc.brs.auth.common.util.InetAddressUtil;
import com.emc.brs.auth.util.exception.RequiredPropertyMissingException;
import com.emc.brs.auth.util.exception.ServiceConfigurationException;
import com.emc.brs.auth.util.impl.DefaultKeyStoreGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

public class ServiceConfigurator {

    /**
     * Each file path starts null and is filled in by an action method before any read or write, so
     * calling a generate method directly needs the matching setter first.
     */
    private String _localConfigPath = null;

    private String _serverConfigPath = null;

    private String _samlCertPath = null;

    private String _serverPropertyPath = null;

    /**
     * Both collaborators can be replaced through the protected setters, but generateKeystore
     * always swaps in a new generator built for the configured security provider.
     */
    private LocalUserPasswordEncoder _localUserPasswordEncoder = new DefaultLocalUserPasswordEncoder();

    private KeyStoreGenerator _keyStoreGenerator = new DefaultKeyStoreGenerator();

    protected void setLocalConfigPath(String localConfigPath) {
        _localConfigPath = localConfigPath;
    }

    protected void setServerConfigPath(String serverConfigPath) {
        _serverConfigPath = serverConfigPath;
    }

    protected void setSamlCertPath(String samlCertPath) {
        _samlCertPath = samlCertPath;
    }

    protected void setServerPropertyPath(String serverPropertyPath) {
        _serverPropertyPath = serverPropertyPath;
    }

    protected void setLocalUserPasswordEncoder(LocalUserPasswordEncoder localUserPasswordEncoder) {
        _localUserPasswordEncoder = localUserPasswordEncoder;
    }

    protected void setKeyStoreGenerator(KeyStoreGenerator keyStoreGenerator) {
        _keyStoreGenerator = keyStoreGenerator;
    }

    /**
     * Dispatches on the argument count and the first argument, and an unknown option leaves rc at
     * ERROR. Errors from the two-argument options are printed to stderr, while errors from the
     * one-argument options are printed to stdout.
     */
    public static void main(String[] args) {
        int rc = SystemExitCode.ERROR;
        if (args.length == 2 && args[0].equals("-encode")) {
            // Results are printed without a trailing newline, so captured output is exactly the
            // value.
            System.out.print(ServicePropertyManager.encodeProperty(args[1]));
            rc = SystemExitCode.SUCCESS;
        } else if (args.length == 2 && args[0].equals("-getServerProperty")) {
            try {
                ServiceConfigurator configurator = new ServiceConfigurator();
                System.out.print(configurator.getServerProperty(args[1], false));
                rc = SystemExitCode.SUCCESS;
            } catch (BRException sfe) {
                System.err.println(sfe.getMessage());
            }
        } else if (args.length == 2 && args[0].equals("-getUpdatedServerProperty")) {
            try {
                ServiceConfigurator configurator = new ServiceConfigurator();
                System.out.print(configurator.getUpdatedServerProperty(args[1]));
                rc = SystemExitCode.SUCCESS;
            } catch (BRException sfe) {
                System.err.println(sfe.getMessage());
            }
        } else if (args.length == 2 && args[0].equals("-getDecodedServerProperty")) {
            try {
                ServiceConfigurator configurator = new ServiceConfigurator();
                System.out.print(configurator.getServerProperty(args[1], true));
                rc = SystemExitCode.SUCCESS;
            } catch (BRException sfe) {
                System.err.println(sfe.getMessage());
            }
        } else if (args.length == 1) {
            try {
                ServiceConfigurator configurator = new ServiceConfigurator();
                if (args[0].equals("-configService")) {
                    rc = configurator.configService();
                } else if (args[0].equals("-configKeystore")) {
                    rc = configurator.configKeystore();
                } else if (args[0].equals("-getHostFqdn")) {
                    System.out.print(configurator.getHostFqdn());
                    rc = SystemExitCode.SUCCESS;
                } else if (args[0].equals("-generateKeystore")) {
                    rc = configurator.generateKeystore();
                }
            } catch (BRException sfe) {
                System.out.println(sfe.getMessage());
            }
        }
        // The exit code is SUCCESS only when the chosen action finished without an exception.
        System.exit(rc);
    }

    /**
     * Treats a null or empty lookup result as a failure, so the admin group DN and the keystore
     * host name are never built from an empty name. BRException is thrown here without a throws
     * clause, so it is unchecked.
     */
    private String getHostFqdn() {
        String localHostFqdn = InetAddressUtil.getLocalHostFQDN();
        if (localHostFqdn == null || localHostFqdn.isEmpty()) {
            throw new BRException("Error getting local host FQDN name.");
        }
        return localHostFqdn;
    }

    /**
     * Always points the server property path at conf/authc-server-app.properties under
     * catalina.base, replacing any path set earlier. needDecode picks the decoded value over the
     * stored text. A missing catalina.base, an unreadable file or an absent key each end as
     * BRException, so this method never returns null.
     */
    protected String getServerProperty(String propName, boolean needDecode) throws BRException {

        try {

            String catalinaBase = this.checkProp("catalina.base");

            this.setServerPropertyPath(
                    catalinaBase + File.separator + "conf" + File.separator
                            + "authc-server-app.properties");

            ServicePropertyManager manager = new ServicePropertyManager(_serverPropertyPath);

            try {
                manager.readResource();
            } catch (IOException ioe) {
                throw new BRException("Error reading property file: " + _serverPropertyPath);
            }

            String result = needDecode ? manager.getDecodedProperty(propName) : manager.getProperty(propName);

            if (result == null) {
                throw new BRException(
                        "Could not find the property " + propName + " in the properties file: " + _serverPropertyPath);
            }
            return result;

        } catch (RequiredPropertyMissingException rpme) {
            throw new BRException(rpme.getMessage());
        }
    }

    /**
     * Lenient form of getServerProperty: a missing file, a read error or an absent key all give
     * null instead of an exception, and only a missing catalina.base still throws. configKeystore
     * relies on this to carry settings over from an existing properties file.
     */
    protected String getUpdatedServerProperty(String propName) throws BRException {
        try {
            String catalinaBase = this.checkProp("catalina.base");

            this.setServerPropertyPath(
                    catalinaBase + File.separator + "conf" + File.separator
                            + "authc-server-app.properties");

            String propVal = null;

            File propFile = new File(this._serverPropertyPath);
            if (propFile.exists()) {
                ServicePropertyManager manager = new ServicePropertyManager(_serverPropertyPath);
                try {
                    manager.readResource();
                } catch (IOException ioe) {
                    return propVal;
                }
                propVal = manager.getProperty(propName);
            }

            return propVal;

        } catch (RequiredPropertyMissingException rpme) {
            throw new BRException(rpme.getMessage());
        }
    }

    /**
     * A blank value counts as missing, so a property holding only spaces fails the same way as an
     * unset one. The value is returned untrimmed.
     */
    private String checkProp(String propName) throws RequiredPropertyMissingException {
        String propVal = System.getProperty(propName);
        if (propVal == null || propVal.trim().isEmpty()) {
            throw new RequiredPropertyMissingException("Required system property is missing : " + propName);
        }
        return propVal;
    }

    /**
     * The system property wins. When it is unset or blank, the value already stored in the server
     * properties file is used, and that value may be null.
     */
    private String checkUpdatedProp(String propName) throws ServiceConfigurationException {
        String propVal = System.getProperty(propName);
        if (propVal == null || propVal.trim().isEmpty()) {
            propVal = getUpdatedServerProperty(propName);
        }
        return propVal;
    }

    /**
     * Requires catalina.base, networker.home, authc.hostname, authc.tcport and authc.datadir.
     * authc.hostname is only checked for presence, and the admin group DN is built from the local
     * host FQDN.
     */
    protected int configService() throws BRException {

        int rc = SystemExitCode.ERROR;

        try {
            String catalinaBase = this.checkProp("catalina.base");
            String networkerHome = this.checkProp("networker.home");
            this.checkProp("authc.hostname");
            String localHostFqdn = getHostFqdn();
            String tcport = this.checkProp("authc.tcport");
            String datadir = this.checkProp("authc.datadir");

            String localadminPassword;
            // The local admin password is optional. When it is unset or blank, the local config
            // file is not written and only the server config is produced.
            try {
                localadminPassword = this.checkProp("authc.localadmin.password");
            } catch (RequiredPropertyMissingException rpme) {
                localadminPassword = null;
            }

            // All three paths must be set before the generate calls below, because those methods
            // read them from the fields.
            this.setLocalConfigPath(catalinaBase + File.separator + "conf"
                    + File.separator + "authc-local-config.json");

            this.setServerConfigPath(networkerHome + File.separator + "authc-server-app.json");

            this.setSamlCertPath(catalinaBase + File.separator + "conf"
                    + File.separator + "emcauthcsaml.cer");

            // The local config is written before the server config, so if it fails the server
            // config is not written either. Any exception is rethrown as a BRException that keeps
            // only the message.
            try {
                if (localadminPassword != null) {
                    this.generateLocalConfig(localadminPassword);
                }
                this.generateServerConfig(localHostFqdn, tcport, datadir);
                rc = SystemExitCode.SUCCESS;

            } catch (ServiceConfigurationException sfe) {
                throw new BRException(sfe.getMessage());
            } catch (Exception e) {
                throw new BRException(e.getMessage());
            }

        } catch (RequiredPropertyMissingException rpme) {
            throw new BRException(rpme.getMessage());
        }

        return rc;
    }

    /**
     * Needs five keystore properties plus catalina.base. The three tuning settings are looked up
     * in order: system property, then the existing properties file, then the built-in default. For
     * example, if max.failure.login.attempts is unset and the file holds 5, then 5 is written
     * back; if neither has it, DEFAULT_MAX_LOGIN_ATTEMPTS is used.
     */
    protected int configKeystore() throws BRException {

        int rc = SystemExitCode.ERROR;

        try {
            String keystoreFilePath = this.checkProp("keystore.filepath");
            String keystorePassword = this.checkProp("keystore.password");
            String tckeyPassword = this.checkProp("tckey.password");
            String samlkeyPassword = this.checkProp("samlkey.password");
            String samlkeyAlias = this.checkProp("samlkey.alias");
            String catalinaBase = this.checkProp("catalina.base");

            // generateServiceProperty writes to this path. The fallback reads in checkUpdatedProp
            // set the same path and read the old file before it is overwritten below.
            this.setServerPropertyPath(
                    catalinaBase + File.separator + "conf" + File.separator
                            + "authc-server-app.properties");

            try {
                // These lookups must run before generateServiceProperty, because that call
                // replaces the whole file they read from.
                String maxFailedLoginAttempts = this.checkUpdatedProp("max.failure.login.attempts");
                maxFailedLoginAttempts = maxFailedLoginAttempts != null && !maxFailedLoginAttempts.trim().isEmpty()
                        ? maxFailedLoginAttempts : ServiceProperty.DEFAULT_MAX_LOGIN_ATTEMPTS;

                String unlockResetTime = this.checkUpdatedProp("locked.user.reset.time.in.hours");
                unlockResetTime = unlockResetTime != null && !unlockResetTime.trim().isEmpty()
                        ? unlockResetTime : ServiceProperty.DEFAULT_RESET_TIME;

                String bannerMaxChars = this.checkUpdatedProp("banner.max.length");
                bannerMaxChars = bannerMaxChars != null && !bannerMaxChars.trim().isEmpty()
                        ? bannerMaxChars : ServiceProperty.DEFAULT_BANNER_CHARS;

                generateServiceProperty(keystoreFilePath, keystorePassword, tckeyPassword, samlkeyPassword, samlkeyAlias,
                        maxFailedLoginAttempts, unlockResetTime, bannerMaxChars);
                rc = SystemExitCode.SUCCESS;

            } catch (ServiceConfigurationException sfe) {
                throw new BRException(sfe.getMessage());
            } catch (Exception e) {
                throw new BRException(e.getMessage());
            }

        } catch (RequiredPropertyMissingException rpme) {
            throw new BRException(rpme.getMessage());
        }

        return rc;
    }

    /**
     * Creates the keystore at keystore.filepath with the local host FQDN as the host name.
     * keystore.security.provider is required, and a generator set earlier through
     * setKeyStoreGenerator is replaced.
     */
    protected int generateKeystore() throws BRException {

        int rc = SystemExitCode.ERROR;

        try {
            String keystoreFilePath = this.checkProp("keystore.filepath");
            String keystorePassword = this.checkProp("keystore.password");
            String keystoreSecurityProvider = this.checkProp("keystore.security.provider");
            String hostname = getHostFqdn();

            try {
                this.setKeyStoreGenerator(new DefaultKeyStoreGenerator(keystoreSecurityProvider));
                this._keyStoreGenerator.generateKeystore(keystoreFilePath, keystorePassword, hostname);
                rc = SystemExitCode.SUCCESS;
            } catch (Exception e) {
                throw new BRException(e.getMessage());
            }

        } catch (RequiredPropertyMissingException rpme) {
            throw new BRException(rpme.getMessage());
        }

        return rc;
    }

    /**
     * Writes the three passwords in encoded form and the other values as given, replacing the
     * whole file at _serverPropertyPath with UTF-8 text under a header comment.
     * Properties.setProperty throws NullPointerException on a null value, so every argument must
     * be non-null.
     */
    protected void generateServiceProperty(String filePath, String storePass, String tckeyPass, String samlkeyPass,
                                           String samlkeyAlias, String maxFailedLoginAttempts, String unlockResetTime, String bannerMaxChars) throws ServiceConfigurationException {
        Properties props = new Properties();
        props.setProperty("keystore.filepath", filePath);
        props.setProperty("keystore.password", ServicePropertyManager.encodeProperty(storePass));
        props.setProperty("tckey.password", ServicePropertyManager.encodeProperty(tckeyPass));
        props.setProperty("samlkey.password", ServicePropertyManager.encodeProperty(samlkeyPass));
        props.setProperty("samlkey.alias", samlkeyAlias);
        props.setProperty("max.failure.login.attempts", maxFailedLoginAttempts);
        props.setProperty("locked.user.reset.time.in.hours", unlockResetTime);
        props.setProperty("banner.max.length", bannerMaxChars);

        OutputStreamWriter writer = null;
        try {
            // The "UTF8" charset name is accepted by Java as an alias for UTF-8.
            writer = new OutputStreamWriter(new FileOutputStream(this._serverPropertyPath), "UTF8");
            props.store(writer, "Authc server application properties");
        } catch (IOException ioe) {
            throw new ServiceConfigurationException(
                    "Error writting property file " + this._serverPropertyPath + ". Failure: " + ioe.getMessage());
        } finally {
            // A close failure is also reported as ServiceConfigurationException. If it follows a
            // write failure, the exception thrown from finally is the one the caller sees.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    throw new ServiceConfigurationException(
                            "Error closing property " + this._serverPropertyPath + ". Failure: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Rewrites the local config file with a user list that holds only the administrator, whose
     * password is run through the configured encoder. Any other users in an existing file are not
     * kept. Jackson serializes LocalConfig as pretty-printed JSON in UTF-8.
     */
    protected void generateLocalConfig(String adminPwd) throws ServiceConfigurationException {
        LocalUser admin = new LocalUser();
        admin.setName("administrator");
        admin.setPassword(_localUserPasswordEncoder.encode(adminPwd));

        ArrayList<LocalUser> userList = new ArrayList<LocalUser>();
        userList.add(admin);

        LocalConfig config = new LocalConfig();
        config.setLocalUsers(userList);

        ObjectMapper objectMapper = new ObjectMapper();

        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(this._localConfigPath), "UTF8");
            objectMapper.writerWithDefaultPrettyPrinter().writeValue(writer, config);
        } catch (Exception e) {
            throw new ServiceConfigurationException(
                    "Error writing configuration file " + this._localConfigPath + ". Failure: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    throw new ServiceConfigurationException("Error closing configuration file " + this._localConfigPath
                            + ". Failure: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Puts the full text of the SAML certificate file, the admin group DN derived from the host
     * name, the port and the data directory into pretty-printed JSON at _serverConfigPath. If the
     * certificate cannot be read, the method stops before the config file is opened.
     */
    protected void generateServerConfig(String hostname, String tcport, String datadir)
            throws ServiceConfigurationException {
        String certificate = null;
        try {
            certificate = readCertFile(this._samlCertPath);
        } catch (IOException ioe) {
            throw new ServiceConfigurationException(
                    "Error reading certificate " + this._samlCertPath + ". Failure: " + ioe.getMessage());
        }

        ServerApp app = new ServerApp();
        app.setCertificate(certificate);
        app.setAdminGroupDn(this.createAdminGroupDn(hostname));
        app.setPort(tcport);
        app.setDataDir(datadir);

        ServerConfig config = new ServerConfig();
        config.setServerApp(app);

        Writer writer = null;
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            writer = new OutputStreamWriter(new FileOutputStream(this._serverConfigPath), "UTF8");
            objectMapper.writerWithDefaultPrettyPrinter().writeValue(writer, config);
        } catch (Exception e) {
            throw new ServiceConfigurationException(
                    "Error writing configuration file " + this._serverConfigPath + ". Failure: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ex) {
                    throw new ServiceConfigurationException("Error closing configuration file " + this._serverConfigPath
                            + ". Failure: " + ex.getMessage());
                }
            }
        }
    }

    /**
     * Each dot-separated label becomes one dc component, in order: a.b.c gives
     * cn=Administrators,cn=Groups,dc=a,dc=b,dc=c. StringTokenizer yields no empty tokens, so
     * doubled or trailing dots add no empty dc parts.
     */
    private String createAdminGroupDn(String hostname) {
        StringTokenizer st = new StringTokenizer(hostname, ".");
        StringBuilder builder = new StringBuilder();
        builder.append("cn=Administrators,cn=Groups");
        while (st.hasMoreElements()) {
            builder.append(",dc=");
            builder.append(st.nextElement());
        }
        return builder.toString();
    }

    /**
     * Reads the whole file into a single buffer sized from its length and decodes it as UTF-8. A
     * close failure replaces any exception from the read.
     */
    private String readCertFile(String certFile) throws IOException {
        RandomAccessFile rst = null;
        try {
            rst = new RandomAccessFile(certFile, "r");
            byte[] buffer = new byte[(int) rst.length()];
            rst.readFully(buffer);
            return new String(buffer, "UTF8");
        } finally {
            if (rst != null) {
                try {
                    rst.close();
                } catch (IOException ex) {
                    throw new ServiceConfigurationException("Error closing certificate file " + certFile
                            + ". Failure: " + ex.getMessage());
                }

            }
        }
    }

}
