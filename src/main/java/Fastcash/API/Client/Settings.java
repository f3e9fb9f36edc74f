/*
 * Lazily loaded singleton holding the connection settings read from fastcash.properties on the
 * classpath. getInstance uses double-checked locking on a volatile field, so the file is read once
 * per successful construction. An IOException while loading is logged, and parsing then runs on
 * empty properties, where parseInt of a missing key throws. If the constructor throws, instance
 * stays null and the next getInstance call tries again.
 */
package Fastcash.API.Client;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Settings {

    public int Pid;

    public int ProdId;

    public String APIUrl;
    
    public String APIKey;

    public String APIKeySecret;

    // Singleton

    private static volatile Settings instance = null;

    protected Settings() {
        Properties prop = new Properties();
		
	// A missing resource yields a null stream, and load then throws a NullPointerException, which
	// escapes the IOException catch.
	InputStream inputStream = getClass().getResourceAsStream("/fastcash.properties");
		
	try {
            prop.load(inputStream);
            inputStream.close();
	} 
	catch (IOException ioEx) {
            Logger.getLogger(BaseAPIClient.class.getName()).log(Level.SEVERE, null, ioEx);
	}

        this.Pid = Integer.parseInt(prop.getProperty("Pid"));
        // ProdId is taken from the DefaultProdId key.
        this.ProdId = Integer.parseInt(prop.getProperty("DefaultProdId"));
        this.APIKey = prop.getProperty("APIKey");
        this.APIKeySecret = prop.getProperty("APIKeySecret");
        this.APIUrl = prop.getProperty("APIUrl");
    }

    public static Settings getInstance() {
        if (instance == null) {
            synchronized (Settings.class) {
                if (instance == null) {
                    instance = new Settings();
                }
            }
        }
        return instance;
    }
    
    
}
