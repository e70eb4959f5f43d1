/*
 * Converts one YAML file into a pretty-printed JSON file by parsing the YAML into generic maps,
 * lists and scalars, then writing that tree out with Jackson.
 */
package com.obtemex;

import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class Main {

  public static void main(String[] args) {

    // parse parameters
    if (args.length != 2) {
      System.out.println("Usage: xyaml2sjon input.yaml output.json");
      return;
    }

    String inputYaml = args[0];
    String outputJSON = args[1];

    System.out.println("Creating file " + outputJSON + " from " + inputYaml);

    // load data into memory
    Yaml yaml = new Yaml(new SafeConstructor());
    Object out;
    try (FileInputStream yamlIn = new FileInputStream(inputYaml)) {
      // An empty YAML document loads as null, which Jackson then writes as the JSON literal null.
      out = yaml.load(yamlIn);
    } catch (IOException e) {
      String errorMessage = "Unable to find file " + inputYaml;
      // Every IOException lands here, not just a missing file, and ends the program unchecked.
      throw new RuntimeException(errorMessage, e);
    }

    // write data as json
    ObjectMapper jsonMapper = new ObjectMapper();
    ObjectWriter jsonWriter = jsonMapper.writer(new DefaultPrettyPrinter());
    try {
      jsonWriter.writeValue(new File(outputJSON), out);
    } catch (IOException e) {
      String errorMessage = "Unable to find file " + outputJSON;
      throw new RuntimeException(errorMessage, e);
    }

    System.out.println("Sucesfully created JSON file.");
  }
}
