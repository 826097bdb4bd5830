/*
 * Holds the constants shared by the auth admin tools, grouped into nested static classes by use:
 * process exit codes, command-line operation flags, property keys, configuration file names, JSON
 * field names, placeholder ids and default values. Nothing here has behavior, and every member is
 * static and final, so the classes are only ever read, never instantiated for use.
 */
package com.emc.brs.auth.common.admin.common;

public final class Constants {

    protected Constants() {
    }

    /**
     * A single shared serial version value that serializable classes can refer to.
     */
    public static final long SERIAL_VERSION_UID = 1L;

    /**
     * Status values for ending the process; 0 for success follows the usual process exit
     * convention, and nonzero values separate errors from warnings.
     */
    public static final class SystemExitCode {
        public static final int SUCCESS = 0;
        public static final int ERROR = 1;
        public static final int WARN = 2;
    }

    /**
     * Charset name given as text wherever authc files are read or written.
     */
    public static final String AUTHC_FILE_CHARSET = "UTF8";

    /**
     * Command-line option strings, each with its leading hyphen, so an argument must match the
     * whole text exactly, for example "-encode".
     */
    public static final class ServiceConfigOperation {
        public static final String ENCODE = "-encode";
        public static final String CONFIG_SERVICE = "-configService";
        public static final String CONFIG_KEYSTORE = "-configKeystore";
        public static final String GETSERVERPROPERTY = "-getServerProperty";
        public static final String GETDECODEDSERVERPROPERTY = "-getDecodedServerProperty";
        public static final String GETUPDATEDSERVERPROPERTY = "-getUpdatedServerProperty";
        public static final String GETHOSTFQDN = "-getHostFqdn";
        public static final String GENERATE_KEYSTORE = "-generateKeystore";
    }

    /**
     * Mixes three kinds of names: system property keys, file and directory names under the
     * install, and key names inside the JSON configuration files.
     */
    public static final class ConfigProperty {
        public static final String NETWORKER_HOME = "networker.home";

        public static final String AUTHC_HOSTNAME = "authc.hostname";
        public static final String AUTHC_TCPORT = "authc.tcport";
        public static final String AUTHC_DATADIR = "authc.datadir";
        public static final String AUTHC_LOCALADMIN_PASSWORD = "authc.localadmin.password";

        public static final String AUTHC_LOCAL_CONFIG_FILE = "authc-local-config.json";
        public static final String AUTHC_SERVER_CONFIG_FILE = "authc-server-app.json";
        public static final String AUTHC_SAML_PEM_FILE = "emcauthcsaml.cer";
        public static final String AUTHC_TOMCAT_CONF_DIR = "conf";

        public static final String JSON_LOCAL_USER_ARRAY = "local_users";
        /**
         * This JSON key contains a space, so it must be matched exactly as "user name", not
         * "username".
         */
        public static final String JSON_LOCAL_USER_NAME = "user name";
        public static final String JSON_LOCAL_USER_PASSWORD = "password";

        public static final String JSON_SERVER_APP = "authc_server_app";
        public static final String JSON_SERVER_SAMLCERT = "certificate";
        public static final String JSON_SERVER_TCPORT = "port";
        public static final String JSON_SERVER_DATADIR = "data_dir";
        public static final String JSON_SERVER_GROUPDN = "admin_group_dn";

        public static final String AUTHC_LOCALADMIN_NAME = "administrator";

        /**
         * These two parts build an admin group DN by concatenation: the prefix, then ",dc=", then
         * a domain component, so a component "local" gives "cn=Administrators,cn=Groups,dc=local".
         */
        public static final String ADMIN_GROUPDN_PREFIX = "cn=Administrators,cn=Groups";
        public static final String ADMIN_GROUPDN_DC_PREFIX = ",dc=";
    }

    /**
     * Ids that mark a model object whose id has not been set yet.
     */
    public static final class Authc {
        /**
         * All three placeholder ids share -1, so the value alone does not show which kind of
         * object it marks.
         */
        public static final Long AUTHC_USER_INVALID_ID = -1L;
        public static final Long AUTHC_GROUP_INVALID_ID = -1L;
        public static final Long AUTHC_USER_ACCOUNT_OPTION_INVALID_ID = -1L;
    }

    /**
     * Keys that are looked up in the properties file named by CONFIG_FILE, followed by default
     * values for some of them.
     */
    public static final class ServiceProperty {
        public static final String CONFIG_FILE = "authc-server-app.properties";

        public static final String CATALINA_BASE = "catalina.base";
        public static final String KEYSTORE_FILEPATH = "keystore.filepath";
        public static final String KEYSTORE_PASSWORD = "keystore.password";
        public static final String TCKEY_PASSWORD = "tckey.password";
        public static final String SAMLKEY_PASSWORD = "samlkey.password";
        public static final String SAMLKEY_ALIAS = "samlkey.alias";

        public static final String KEYSTORE_SECURITY_PROVIDER = "keystore.security.provider";

        public static final String BRUTEFORCE_MAX_LOGIN_ATTEMPTS = "max.failure.login.attempts";
        public static final String BRUTEFORCE_RESET_TIME = "locked.user.reset.time.in.hours";
        public static final String BANNER_MAX_CHARS = "banner.max.length";

        /**
         * Defaults are held as strings, in the same text form as the property values they back, so
         * callers must parse them to numbers before use.
         */
        public static final String DEFAULT_MAX_LOGIN_ATTEMPTS = "0";
        public static final String DEFAULT_RESET_TIME = "24"; // Hours
        // Banner
        public static final String DEFAULT_BANNER_CHARS = "2000";
    }
}
