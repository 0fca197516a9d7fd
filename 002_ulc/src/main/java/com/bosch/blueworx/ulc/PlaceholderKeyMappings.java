package com.bosch.blueworx.ulc;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Maps placeholder keys to target keys loaded from a properties resource.
 */
public class PlaceholderKeyMappings {

	private static PlaceholderKeyMappings instance;
	/**
	 * The name has no leading slash, so getResourceAsStream resolves it in this class's package
	 * directory on the classpath.
	 */
	private static String filePath = "mappings.properties";
	private Properties properties;
	
	private PlaceholderKeyMappings(){
		// The mappings are loaded once, when the single instance is built.
		read();
	}
	
	/**
     * Gets the placeholder Keys as singleton.
     * @return the Instance of the {@link PlaceholderKeyMappings}
     */
    public static synchronized PlaceholderKeyMappings getInstance(){

        if(instance == null){
           instance = new PlaceholderKeyMappings();
        }

        return instance;
    }
    
    /**
     * Returns target key if alternate key is available.
     * @param key Placeholder key that needs to be updated.
     * @return Placeholder target key. {@code null} if target key is not available.
     */
    public String getTargetKey(String key){
        String targetKey = null;
        // When the resource is missing or failed to load, every key maps to null and callers use
        // the key as is.
        if (this.properties.containsKey(key)) {
            targetKey = this.properties.getProperty(key);
        }
        return targetKey;
    }
    
    /**
     * Reads property file and loads the content into properties.
     */
    private void read(){
        properties = new Properties();
        try (InputStream stream = getClass().getResourceAsStream(filePath)) {
            // A missing resource is not treated as an error; the mapping simply stays empty.
            if (stream != null) {
                load(stream);
            }
        }
        catch (IOException ex) {
            // A read failure is only written to the internal log, and the instance is still
            // created.
            LogFactory.writeToInternalLog(ex.getLocalizedMessage());
        }
    }
    
    /**
     * Loads the contents of the stream
     * @param stream the stream to load from
     * @throws IOException
     */
    private void load(InputStream stream) throws IOException{
    	properties.load(stream);    	
    }
    
}
