package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Test helper: starts a program of this project in a child JVM on the built classes, as a user
 * does, because the launcher ends in System.exit. The child runs in the module folder, where the
 * shipped application.properties and factory.properties lie.
 */
public final class LauncherRun
{
	public final int exitCode;
	public final String output;

	private LauncherRun(int exitCode, String output)
	{
		this.exitCode = exitCode;
		this.output = output;
	}

	/** Runs the launcher api/Addresscalculator with the given arguments. */
	public static LauncherRun launcher(String... args) throws Exception
	{
		return run(Addresscalculator.class, args);
	}

	public static LauncherRun run(Class<?> mainClass, String... args) throws Exception
	{
		List<String> command = new ArrayList<String>();
		command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(mainClass.getName());
		command.addAll(Arrays.asList(args));
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		return new LauncherRun(process.waitFor(), output);
	}

	/** Runs the launcher with the given arguments plus --adloutput=folder/out.adl and --logfile=folder/run.ulf. */
	public static LauncherRun launcherIn(File folder, String... args) throws Exception
	{
		List<String> all = new ArrayList<String>(Arrays.asList(args));
		all.add("--adloutput=" + new File(folder, "out.adl"));
		all.add("--logfile=" + new File(folder, "run.ulf"));
		return launcher(all.toArray(new String[0]));
	}

	/** Writes a list file for --objlist, --mapadllist, --custadllist or --corelist: one path per line. */
	public static String listFile(File folder, String name, String... paths) throws Exception
	{
		File list = new File(folder, name);
		Files.write(list.toPath(), Arrays.asList(paths), StandardCharsets.ISO_8859_1);
		return list.getPath();
	}

	/** A committed test input, e.g. "elf/sample.elf". */
	public static String resource(String name) throws Exception
	{
		return new File(LauncherRun.class.getClassLoader().getResource(name).toURI()).getPath();
	}

	/** Reads an XML ADL: label name -> (tag -> text) of each MEMORY-ELEMENT, in file order. */
	public static Map<String, Map<String, String>> readAdl(File adl) throws Exception
	{
		Map<String, Map<String, String>> elements = new LinkedHashMap<String, Map<String, String>>();
		NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(adl)
				.getElementsByTagName("MEMORY-ELEMENT");
		for (int i = 0; i < nodes.getLength(); i++) {
			Map<String, String> fields = new LinkedHashMap<String, String>();
			for (Node child = nodes.item(i).getFirstChild(); child != null; child = child.getNextSibling()) {
				if (child instanceof Element) {
					fields.put(child.getNodeName(), child.getTextContent().trim());
				}
			}
			// a label that comes twice (a virtual element) is keyed "label|maplabel" the second time
			String key = fields.get("LABEL-NAME");
			if (elements.containsKey(key)) {
				key += "|" + fields.get("MAP-LABEL-NAME");
			}
			elements.put(key, fields);
		}
		return elements;
	}
}
