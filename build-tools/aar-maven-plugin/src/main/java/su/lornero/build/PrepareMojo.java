package su.lornero.build;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import org.apache.maven.RepositoryUtils;
import org.apache.maven.artifact.handler.ArtifactHandler;
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager;
import org.apache.maven.artifact.versioning.VersionRange;
import org.apache.maven.model.Dependency;
import org.apache.maven.model.Resource;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugins.annotations.Component;
import org.apache.maven.plugins.annotations.LifecyclePhase;
import org.apache.maven.plugins.annotations.Mojo;
import org.apache.maven.plugins.annotations.Parameter;
import org.apache.maven.plugins.annotations.ResolutionScope;
import org.apache.maven.project.MavenProject;
import org.eclipse.aether.DefaultRepositorySystemSession;
import org.eclipse.aether.RepositoryException;
import org.eclipse.aether.RepositorySystem;
import org.eclipse.aether.RepositorySystemSession;
import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.ArtifactProperties;
import org.eclipse.aether.artifact.ArtifactTypeRegistry;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.collection.CollectRequest;
import org.eclipse.aether.collection.CollectResult;
import org.eclipse.aether.collection.DependencyGraphTransformationContext;
import org.eclipse.aether.collection.DependencyGraphTransformer;
import org.eclipse.aether.graph.DependencyNode;
import org.eclipse.aether.repository.RemoteRepository;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;
import org.eclipse.aether.resolution.ArtifactResult;
import org.eclipse.aether.util.graph.transformer.ChainedDependencyGraphTransformer;
import org.eclipse.aether.util.graph.transformer.ConflictResolver;
import org.eclipse.aether.util.graph.transformer.JavaDependencyContextRefiner;
import org.eclipse.aether.util.graph.transformer.JavaScopeDeriver;
import org.eclipse.aether.util.graph.transformer.JavaScopeSelector;
import org.eclipse.aether.util.graph.transformer.NearestVersionSelector;
import org.eclipse.aether.util.graph.transformer.SimpleOptionalitySelector;

/**
 * Makes a plain Maven project consume Android AARs (and compile + Robolectric-test against them).
 *
 * <p>Runs at {@code initialize}, after Maven core has resolved the POM's own dependencies (Maven
 * resolves those, for the union of scopes of the whole build, before the first mojo of a project
 * runs, so a plugin cannot fix them up beforehand; hence the Android libraries are listed in this
 * plugin's {@code androidDependencies}).
 *
 * <ol>
 *   <li>Resolves POM dependencies + {@code androidDependencies} together, the way Gradle would from
 *       POMs: a dependency named without {@code <type>aar</type>} whose POM says {@code
 *       <packaging>aar</packaging>} is taken as an AAR (androidx POMs often omit the type, so Maven
 *       asks for a jar that does not exist), a module seen both as jar and aar is one module, and
 *       by default the highest version of each module wins (Gradle's rule; Maven's is nearest).
 *       dependencyManagement (BOMs included) is honoured for both jar and aar references.
 *   <li>Unpacks every AAR (classes.jar, libs/*.jar, res/, assets/, AndroidManifest.xml, R.txt) into
 *       target/aar/unpacked and rewrites the few res/ constructs that aapt 1 rejects.
 *   <li>Replaces the project's resolved artifacts ({@link MavenProject#setResolvedArtifacts}) with
 *       the result, each AAR contributing its classes.jar and libs/*.jar as jar artifacts, so the
 *       later mojos (kotlin, javac, surefire) see them on their class paths.
 *   <li>Runs aapt over the app's res/ and the AARs' res/: writes resources.ap_ (compiled
 *       resources, for Robolectric), the app's R.java, and an R.java per AAR package built from the
 *       AAR's R.txt with the final ids (as AGP does), and adds
 *       com/android/tools/test_config.properties as a test resource so that Robolectric loads
 *       resources.ap_ (its "binary" resource mode, the default).
 * </ol>
 *
 * <p>Reports: target/aar/resolved.txt (every module, scope, and the path that brought it in),
 * target/aar/classpath.tsv, target/aar/aapt.cmd, target/aar/aapt.log.
 */
@Mojo(
    name = "prepare",
    defaultPhase = LifecyclePhase.INITIALIZE,
    requiresDependencyResolution = ResolutionScope.TEST,
    threadSafe = true)
public class PrepareMojo extends AbstractMojo {

  @Parameter(defaultValue = "${project}", readonly = true, required = true)
  private MavenProject project;

  @Parameter(defaultValue = "${repositorySystemSession}", readonly = true, required = true)
  private RepositorySystemSession repoSession;

  @Component private RepositorySystem repoSystem;

  @Component private ArtifactHandlerManager handlers;

  /**
   * The Android libraries (AARs, and jars that go with them). They are listed here and not under
   * the POM's dependencies because Maven core resolves those before any plugin runs, and fails on
   * androidx POMs that name an AAR without its type. Everything in the POM's own dependencies is
   * resolved again together with these, so that one version of each artifact wins.
   */
  @Parameter private List<Dependency> androidDependencies;

  /** Where AARs are unpacked and aapt's intermediate files go. */
  @Parameter(defaultValue = "${project.build.directory}/aar")
  private File workDir;

  /** Gradle's rule (true) or Maven's nearest-wins (false) for version conflicts. */
  @Parameter(property = "aar.highestVersionWins", defaultValue = "true")
  private boolean highestVersionWins;

  /** aapt executable (Debian package aapt). */
  @Parameter(property = "aar.aapt", defaultValue = "aapt")
  private String aapt;

  /** Skip aapt (no R classes, no resources.ap_). */
  @Parameter(property = "aar.skipAapt", defaultValue = "false")
  private boolean skipAapt;

  /**
   * Framework resources to link against (aapt -I), as Maven coordinates. aapt 1 (Debian, v10)
   * cannot read android-all 15's resources.arsc; android-all 14 links fine and its public ids are
   * the same as on 35.
   */
  @Parameter(defaultValue = "org.robolectric:android-all:14-robolectric-10818077")
  private String frameworkArtifact;

  @Parameter(defaultValue = "${project.basedir}/src/main/AndroidManifest.xml")
  private File manifest;

  @Parameter(defaultValue = "${project.basedir}/src/main/res")
  private File resDir;

  @Parameter(defaultValue = "${project.basedir}/src/main/assets")
  private File assetsDir;

  @Parameter(defaultValue = "${project.build.directory}/generated-sources/r")
  private File rDir;

  @Parameter(defaultValue = "${project.build.directory}/resources.ap_")
  private File resourceApk;

  @Parameter(defaultValue = "${project.build.directory}/generated-test-resources/android")
  private File testConfigDir;

  /** Extra arguments appended to the aapt command line. */
  @Parameter private List<String> aaptArgs;

  /**
   * Put runtime-scoped dependencies on the compile class path too. Gradle-published POMs give
   * {@code implementation} dependencies runtime scope; code that reaches into them (common in
   * code recovered from an app) then compiles only with this on.
   */
  @Parameter(property = "aar.compileRuntimeDependencies", defaultValue = "true")
  private boolean compileRuntimeDependencies;

  /** Include res/ of test-scoped AARs too (normally only compile/runtime ones). */
  @Parameter(defaultValue = "false")
  private boolean includeTestAarResources;

  /**
   * The project's list of source files left out of the build: one path (relative to the project's
   * base directory) a line, then a tab and the reason; blank lines and lines starting with # are
   * skipped. Each compile source root is replaced by a mirror of itself without those files, so
   * that kotlinc and javac both see the same set.
   */
  @Parameter private File excludeList;

  @Parameter(defaultValue = "${project.build.directory}/included-sources")
  private File includedSourcesDir;

  private final Map<String, String> packagingCache = new HashMap<>();

  @Override
  public void execute() throws MojoExecutionException {
    long t0 = System.currentTimeMillis();
    List<RemoteRepository> repos = project.getRemoteProjectRepositories();
    ArtifactTypeRegistry types = repoSession.getArtifactTypeRegistry();

    // ---- 1. collect the graph with the type fix and the chosen conflict rule
    CollectRequest collect = new CollectRequest();
    for (Dependency d : project.getDependencies()) {
      if (!"system".equals(d.getScope())) {
        collect.addDependency(RepositoryUtils.toDependency(d, types));
      }
    }
    if (androidDependencies != null) {
      for (Dependency d : androidDependencies) {
        if (d.getScope() == null) d.setScope("compile");
        if (d.getType() == null) d.setType("jar");
        if (d.getVersion() == null || d.getVersion().isEmpty()) {
          // plugin parameters get no dependencyManagement injection: take the version from the
          // project's (BOM-imported) management by groupId:artifactId
          if (project.getDependencyManagement() != null) {
            for (Dependency m : project.getDependencyManagement().getDependencies()) {
              if (m.getGroupId().equals(d.getGroupId()) && m.getArtifactId().equals(d.getArtifactId())) {
                d.setVersion(m.getVersion());
                break;
              }
            }
          }
          if (d.getVersion() == null) {
            throw new MojoExecutionException("no version for " + d.getManagementKey());
          }
        }
        collect.addDependency(RepositoryUtils.toDependency(d, types));
      }
    }
    if (project.getDependencyManagement() != null) {
      for (Dependency d : project.getDependencyManagement().getDependencies()) {
        collect.addManagedDependency(RepositoryUtils.toDependency(d, types));
        // the resolver matches management by groupId:artifactId:extension, and androidx POMs name
        // the same module as jar in one place and as aar in another: manage both
        if ("jar".equals(d.getType()) && (d.getClassifier() == null || d.getClassifier().isEmpty())) {
          Dependency asAar = d.clone();
          asAar.setType("aar");
          collect.addManagedDependency(RepositoryUtils.toDependency(asAar, types));
        }
      }
    }
    collect.setRepositories(repos);
    DefaultRepositorySystemSession session = new DefaultRepositorySystemSession(repoSession);
    session.setDependencyGraphTransformer(
        new ChainedDependencyGraphTransformer(
            new AarTypeFixer(session, repos),
            new ConflictResolver(
                highestVersionWins ? new HighestVersionSelector() : new NearestVersionSelector(),
                new JavaScopeSelector(),
                new SimpleOptionalitySelector(),
                new JavaScopeDeriver()),
            new JavaDependencyContextRefiner()));
    CollectResult collected;
    try {
      collected = repoSystem.collectDependencies(session, collect);
    } catch (RepositoryException e) {
      throw new MojoExecutionException("dependency collection failed: " + e.getMessage(), e);
    }
    for (Exception e : collected.getExceptions()) {
      getLog().warn("collect: " + e.getMessage());
    }

    // ---- 2. flatten (pre-order: dependents before their dependencies), resolve files, unpack AARs
    Map<String, DependencyNode> nodes = new LinkedHashMap<>();
    flatten(collected.getRoot(), nodes);
    ArtifactHandler jarHandler = handlers.getArtifactHandler("jar");
    // one batch first: the resolver downloads a batch in parallel (aether.connector.basic.threads)
    Map<String, Artifact> prefetched = new HashMap<>();
    List<ArtifactRequest> batch = new ArrayList<>();
    for (DependencyNode node : nodes.values()) {
      batch.add(new ArtifactRequest(node.getArtifact(), node.getRepositories(), null));
    }
    List<ArtifactResult> batchResults;
    try {
      batchResults = repoSystem.resolveArtifacts(session, batch);
    } catch (ArtifactResolutionException e) {
      batchResults = e.getResults(); // the misses are retried one by one below, with fallbacks
    }
    for (ArtifactResult r : batchResults) {
      if (r.isResolved()) prefetched.put(r.getRequest().getArtifact().toString(), r.getArtifact());
    }
    Set<org.apache.maven.artifact.Artifact> result = new LinkedHashSet<>();
    List<Aar> aars = new ArrayList<>();
    int jars = 0;
    for (DependencyNode node : nodes.values()) {
      Artifact a = node.getArtifact();
      String scope = node.getDependency().getScope();
      if (compileRuntimeDependencies && "runtime".equals(scope)) scope = "compile";
      Artifact resolved;
      try {
        resolved = prefetched.get(a.toString());
        if (resolved == null) resolved = resolve(session, a, node.getRepositories());
      } catch (MojoExecutionException e) {
        throw new MojoExecutionException(e.getMessage() + "\n  via" + trails.get(node), e);
      }
      if (resolved == null) {
        getLog().debug("pom-only, skipped: " + a);
        continue;
      }
      if ("aar".equals(resolved.getExtension())) {
        Aar aar = unpack(resolved, scope);
        aars.add(aar);
        for (File jar : aar.jars) {
          String classifier = jar.getName().equals("classes.jar")
              ? "aar-classes" : "aar-libs-" + jar.getName().replace(".jar", "");
          org.apache.maven.artifact.Artifact ma =
              new org.apache.maven.artifact.DefaultArtifact(
                  a.getGroupId(), a.getArtifactId(), VersionRange.createFromVersion(a.getBaseVersion()),
                  scope, "jar", classifier, jarHandler);
          ma.setFile(jar);
          ma.setResolved(true);
          ma.setOptional(node.getDependency().isOptional());
          result.add(ma);
        }
      } else {
        org.apache.maven.artifact.Artifact ma = RepositoryUtils.toArtifact(resolved);
        ma.setScope(scope);
        ma.setOptional(node.getDependency().isOptional());
        ma.setResolved(true);
        result.add(ma);
        jars++;
      }
    }
    // keep system-scoped and anything else core resolved that we did not (should be nothing)
    Set<String> ours = new java.util.HashSet<>();
    for (org.apache.maven.artifact.Artifact ma : result) ours.add(ma.getGroupId() + ":" + ma.getArtifactId());
    for (org.apache.maven.artifact.Artifact ma : project.getArtifacts()) {
      if (!ours.contains(ma.getGroupId() + ":" + ma.getArtifactId())) result.add(ma);
    }
    project.setResolvedArtifacts(result);
    writeClasspathReport(nodes, aars, result);
    getLog().info(
        String.format(
            "aar: %d artifacts (%d jars, %d aars) resolved in %d ms; %d class path entries",
            nodes.size(), jars, aars.size(), System.currentTimeMillis() - t0, result.size()));

    if (!skipAapt && manifest.isFile()) {
      runAapt(session, repos, aars);
    }
    if (excludeList != null) {
      mirrorSourcesWithoutExcluded();
    }
  }

  /** Replaces each compile source root under the base directory by a mirror of the files kept. */
  private void mirrorSourcesWithoutExcluded() throws MojoExecutionException {
    Path base = project.getBasedir().toPath();
    try {
      Set<String> excluded = new java.util.HashSet<>();
      for (String line : Files.readAllLines(excludeList.toPath(), StandardCharsets.UTF_8)) {
        String path = line.split("\t", 2)[0].trim();
        if (path.isEmpty() || path.startsWith("#")) continue;
        if (!Files.isRegularFile(base.resolve(path))) {
          throw new MojoExecutionException(excludeList + ": no such file: " + path);
        }
        excluded.add(path);
      }
      deleteTree(includedSourcesDir.toPath());
      List<String> roots = new ArrayList<>(project.getCompileSourceRoots());
      int kept = 0;
      for (String root : roots) {
        Path rootPath = Path.of(root);
        if (!rootPath.startsWith(base) || rootPath.startsWith(project.getBuild().getDirectory())
            || !Files.isDirectory(rootPath)) continue;
        Path mirror = includedSourcesDir.toPath().resolve(base.relativize(rootPath));
        List<Path> files;
        try (java.util.stream.Stream<Path> walk = Files.walk(rootPath)) {
          files = walk.filter(Files::isRegularFile).collect(java.util.stream.Collectors.toList());
        }
        for (Path f : files) {
          if (excluded.contains(base.relativize(f).toString())) continue;
          Path link = mirror.resolve(rootPath.relativize(f));
          Files.createDirectories(link.getParent());
          Files.createSymbolicLink(link, f);
          kept++;
        }
        project.getCompileSourceRoots().remove(root);
        project.addCompileSourceRoot(mirror.toString());
      }
      getLog().info("sources: " + kept + " files built, " + excluded.size() + " left out (" + excludeList.getName() + ")");
    } catch (IOException e) {
      throw new MojoExecutionException("mirroring sources: " + e.getMessage(), e);
    }
  }

  // ---------------------------------------------------------------- graph helpers

  /** Breadth-first, so that a library comes before the libraries it depends on. */
  private void flatten(DependencyNode root, Map<String, DependencyNode> out) {
    java.util.ArrayDeque<DependencyNode> queue = new java.util.ArrayDeque<>();
    Set<DependencyNode> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    queue.add(root);
    trails.put(root, "");
    while (!queue.isEmpty()) {
      DependencyNode node = queue.poll();
      if (!seen.add(node)) continue;
      for (DependencyNode child : node.getChildren()) {
        Artifact a = child.getArtifact();
        String key = a.getGroupId() + ":" + a.getArtifactId() + ":" + a.getExtension() + ":" + a.getClassifier();
        trails.putIfAbsent(child, trails.get(node) + " -> " + a);
        out.putIfAbsent(key, child);
        queue.add(child);
      }
    }
  }

  private final Map<DependencyNode, String> trails = new IdentityHashMap<>();

  /** Resolves a, trying aar for jar and jar for aar; null if the module is POM-only. */
  private Artifact resolve(RepositorySystemSession s, Artifact a, List<RemoteRepository> repos)
      throws MojoExecutionException {
    List<String> exts = new ArrayList<>();
    exts.add(a.getExtension());
    if (a.getClassifier().isEmpty()) {
      if ("jar".equals(a.getExtension())) exts.add("aar");
      if ("aar".equals(a.getExtension())) exts.add("jar");
    }
    ArtifactResolutionException last = null;
    for (String ext : exts) {
      Artifact candidate =
          new DefaultArtifact(
              a.getGroupId(), a.getArtifactId(), a.getClassifier(), ext, a.getVersion(),
              a.getProperties(), (File) null);
      try {
        ArtifactResult r = repoSystem.resolveArtifact(s, new ArtifactRequest(candidate, repos, null));
        return r.getArtifact();
      } catch (ArtifactResolutionException e) {
        last = e;
      }
    }
    if ("pom".equals(packaging(s, a, repos))) {
      return null;
    }
    throw new MojoExecutionException("cannot resolve " + a + ": " + last.getMessage(), last);
  }

  private String packaging(RepositorySystemSession s, Artifact a, List<RemoteRepository> repos) {
    String key = a.getGroupId() + ":" + a.getArtifactId() + ":" + a.getVersion();
    return packagingCache.computeIfAbsent(
        key,
        k -> {
          Artifact pom =
              new DefaultArtifact(a.getGroupId(), a.getArtifactId(), "", "pom", a.getVersion());
          File f =
              new File(
                  s.getLocalRepository().getBasedir(),
                  s.getLocalRepositoryManager().getPathForLocalArtifact(pom));
          if (!f.isFile()) {
            try {
              f = repoSystem.resolveArtifact(s, new ArtifactRequest(pom, repos, null))
                  .getArtifact().getFile();
            } catch (ArtifactResolutionException e) {
              return "jar";
            }
          }
          try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<packaging>\\s*([^<\\s]+)\\s*</packaging>").matcher(text);
            return m.find() ? m.group(1) : "jar";
          } catch (IOException e) {
            return "jar";
          }
        });
  }

  /** Turns jar-typed nodes whose POM says packaging aar into aar nodes, before conflict resolution. */
  private final class AarTypeFixer implements DependencyGraphTransformer {
    private final RepositorySystemSession s;
    private final List<RemoteRepository> repos;

    AarTypeFixer(RepositorySystemSession s, List<RemoteRepository> repos) {
      this.s = s;
      this.repos = repos;
    }

    @Override
    public DependencyNode transformGraph(DependencyNode root, DependencyGraphTransformationContext c) {
      Map<String, List<DependencyNode>> byGa = new HashMap<>();
      fix(root, Collections.newSetFromMap(new IdentityHashMap<>()), byGa);
      // one module published as a jar in one version and as an aar in another (datastore-core
      // 1.0.0 vs 1.1.7): make all its nodes aar so that conflict resolution sees one artifact;
      // resolve() falls back to the jar if the winning version has none
      for (List<DependencyNode> group : byGa.values()) {
        boolean anyAar = false, anyJar = false;
        for (DependencyNode n : group) {
          anyAar |= "aar".equals(n.getArtifact().getExtension());
          anyJar |= "jar".equals(n.getArtifact().getExtension());
        }
        if (anyAar && anyJar) {
          for (DependencyNode n : group) {
            if ("jar".equals(n.getArtifact().getExtension())) toAar(n);
          }
        }
      }
      return root;
    }

    private void fix(DependencyNode node, Set<DependencyNode> seen, Map<String, List<DependencyNode>> byGa) {
      if (!seen.add(node)) return;
      Artifact a = node.getArtifact();
      if (node.getDependency() != null && a.getClassifier().isEmpty()) {
        if ("jar".equals(a.getExtension()) && "aar".equals(packaging(s, a, repos))) toAar(node);
        byGa.computeIfAbsent(a.getGroupId() + ":" + a.getArtifactId(), k -> new ArrayList<>()).add(node);
      }
      for (DependencyNode child : node.getChildren()) fix(child, seen, byGa);
    }

    private void toAar(DependencyNode node) {
      Artifact a = node.getArtifact();
      Map<String, String> props = new HashMap<>(a.getProperties());
      props.put(ArtifactProperties.TYPE, "aar");
      props.put(ArtifactProperties.CONSTITUTES_BUILD_PATH, "false");
      node.setArtifact(
          new DefaultArtifact(
              a.getGroupId(), a.getArtifactId(), "", "aar", a.getVersion(), props, (File) null));
    }
  }

  /** Gradle's conflict rule: the highest version wins (the nearest one among equals). */
  static final class HighestVersionSelector extends ConflictResolver.VersionSelector {
    @Override
    public void selectVersion(ConflictResolver.ConflictContext context) {
      ConflictResolver.ConflictItem best = null;
      for (ConflictResolver.ConflictItem item : context.getItems()) {
        if (best == null) {
          best = item;
          continue;
        }
        int c = item.getNode().getVersion().compareTo(best.getNode().getVersion());
        if (c > 0 || (c == 0 && item.getDepth() < best.getDepth())) best = item;
      }
      context.setWinner(best);
    }
  }

  // ---------------------------------------------------------------- AAR unpacking

  static final class Aar {
    Artifact artifact;
    String scope;
    File dir;
    String pkg;
    final List<File> jars = new ArrayList<>();
    File res;
    File assets;
    File rTxt;
  }

  private Aar unpack(Artifact a, String scope) throws MojoExecutionException {
    Aar aar = new Aar();
    aar.artifact = a;
    aar.scope = scope;
    aar.dir = new File(workDir, "unpacked/" + a.getGroupId() + "/" + a.getArtifactId() + "-" + a.getBaseVersion());
    File stamp = new File(aar.dir, ".stamp");
    String stampText = STAMP_VERSION + ":" + a.getFile().length() + ":" + a.getFile().lastModified();
    try {
      if (!stamp.isFile() || !stampText.equals(new String(Files.readAllBytes(stamp.toPath()), StandardCharsets.UTF_8))) {
        deleteTree(aar.dir.toPath());
        Files.createDirectories(aar.dir.toPath());
        try (ZipFile zip = new ZipFile(a.getFile())) {
          for (ZipEntry e : Collections.list(zip.entries())) {
            String n = e.getName();
            boolean want =
                n.equals("classes.jar") || n.equals("AndroidManifest.xml") || n.equals("R.txt")
                    || (n.startsWith("libs/") && n.endsWith(".jar"))
                    || n.startsWith("res/") || n.startsWith("assets/");
            if (!want || e.isDirectory() || n.contains("..")) continue;
            Path out = aar.dir.toPath().resolve(n);
            Files.createDirectories(out.getParent());
            try (InputStream in = zip.getInputStream(e)) {
              Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
          }
        }
        File res = new File(aar.dir, "res");
        if (res.isDirectory()) patchResForAapt1(res.toPath());
        Files.write(stamp.toPath(), stampText.getBytes(StandardCharsets.UTF_8));
      }
    } catch (IOException e) {
      throw new MojoExecutionException("cannot unpack " + a.getFile(), e);
    }
    File classes = new File(aar.dir, "classes.jar");
    if (classes.isFile()) aar.jars.add(classes);
    File[] libs = new File(aar.dir, "libs").listFiles((d, n) -> n.endsWith(".jar"));
    if (libs != null) {
      java.util.Arrays.sort(libs);
      Collections.addAll(aar.jars, libs);
    }
    File res = new File(aar.dir, "res");
    if (res.isDirectory()) aar.res = res;
    File assets = new File(aar.dir, "assets");
    if (assets.isDirectory()) aar.assets = assets;
    File rTxt = new File(aar.dir, "R.txt");
    if (rTxt.isFile()) aar.rTxt = rTxt;
    File mf = new File(aar.dir, "AndroidManifest.xml");
    if (mf.isFile()) aar.pkg = manifestPackage(mf);
    return aar;
  }

  /** Bump when unpacking or patching changes, so that old unpacked AARs are redone. */
  private static final String STAMP_VERSION = "4";

  private static final Pattern ID_TAG = Pattern.compile("<id(\\s+name=\"[^\"]+\")\\s*(/>|>(.*?)</id>)", Pattern.DOTALL);
  private static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  private static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  private static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen(\\s+name=\"[^\"]+\")\\s*>(\\s*-?[0-9.]+%p?\\s*)</dimen>");
  private static final Pattern ATTR_TAG = Pattern.compile("<attr\\b[^>]*>");

  /**
   * AAR res/ is written for aapt2; Debian's aapt is aapt 1. Rewrites what aapt 1 rejects:
   * {@code <id name=x/>} (aapt2 shorthand) becomes {@code <item type="id" name=x/>}; {@code
   * <macro>}s (material 1.12) are inlined where {@code @macro/x} is used and dropped; a {@code
   * format} on an {@code android:} attr inside declare-styleable (constraintlayout 2.2) is dropped;
   * forward references {@code "@id/x"} outside values/ become {@code "@+id/x"}; a {@code <dimen>}
   * holding a fraction (30%) becomes {@code <item type="dimen" format="fraction">}.
   */
  static void patchResForAapt1(Path res) throws IOException {
    List<Path> xmls = new ArrayList<>();
    try (java.util.stream.Stream<Path> walk = Files.walk(res)) {
      walk.filter(q -> q.toString().endsWith(".xml")).forEach(xmls::add);
    }
    Map<String, String> macros = new HashMap<>();
    for (Path x : xmls) {
      if (!x.getParent().getFileName().toString().startsWith("values")) continue;
      String t = new String(Files.readAllBytes(x), StandardCharsets.UTF_8);
      if (!t.contains("<macro")) continue;
      Matcher m = MACRO.matcher(t);
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Path x : xmls) {
      String t = new String(Files.readAllBytes(x), StandardCharsets.UTF_8);
      String u = t;
      if (u.contains("<id")) {
        u = ID_TAG.matcher(u).replaceAll(mr -> Matcher.quoteReplacement(
            "<item type=\"id\"" + mr.group(1) + (mr.group(3) == null ? "/>" : ">" + mr.group(3) + "</item>")));
      }
      if (u.contains("<macro")) u = MACRO.matcher(u).replaceAll("");
      if (u.contains("%</dimen>") || u.contains("%p</dimen>")) {
        // aapt 1: "Fraction types not allowed" in <dimen>; the same value as an item of format fraction
        u = FRACTION_DIMEN.matcher(u).replaceAll("<item type=\"dimen\" format=\"fraction\"$1>$2</item>");
      }
      if (!x.getParent().getFileName().toString().startsWith("values") && u.contains("\"@id/")) {
        // aapt 1 wants ids declared before use; "@+id/" declares them wherever they stand
        u = u.replace("\"@id/", "\"@+id/");
      }
      for (int i = 0; i < 5 && u.contains("@macro/"); i++) {
        u = MACRO_REF.matcher(u).replaceAll(mr -> Matcher.quoteReplacement(
            macros.getOrDefault(mr.group(1), mr.group(0))));
      }
      if (u.contains("name=\"android:") && u.contains("format=")) {
        u = ATTR_TAG.matcher(u).replaceAll(mr -> {
          String tag = mr.group();
          return Matcher.quoteReplacement(
              tag.contains("name=\"android:") ? tag.replaceAll("\\sformat=\"[^\"]*\"", "") : tag);
        });
      }
      if (!u.equals(t)) Files.write(x, u.getBytes(StandardCharsets.UTF_8));
    }
  }

  private static String manifestPackage(File mf) throws MojoExecutionException {
    try {
      String text = new String(Files.readAllBytes(mf.toPath()), StandardCharsets.UTF_8);
      Matcher m = Pattern.compile("<manifest[^>]*?\\spackage\\s*=\\s*\"([^\"]+)\"", Pattern.DOTALL).matcher(text);
      return m.find() ? m.group(1) : null;
    } catch (IOException e) {
      throw new MojoExecutionException("cannot read " + mf, e);
    }
  }

  private static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (java.util.stream.Stream<Path> walk = Files.walk(p)) {
      for (Path q : (Iterable<Path>) walk.sorted(java.util.Comparator.reverseOrder())::iterator) {
        Files.delete(q);
      }
    }
  }

  private void writeClasspathReport(
      Map<String, DependencyNode> nodes, List<Aar> aars, Set<org.apache.maven.artifact.Artifact> cp)
      throws MojoExecutionException {
    try {
      Files.createDirectories(workDir.toPath());
      StringBuilder sb = new StringBuilder();
      for (DependencyNode n : nodes.values()) {
        sb.append(n.getArtifact()).append(' ').append(n.getDependency().getScope())
            .append("   <-").append(trails.get(n)).append('\n');
      }
      Files.write(new File(workDir, "resolved.txt").toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
      // the class path as later mojos see it: scope, size in bytes, file
      StringBuilder c = new StringBuilder();
      for (org.apache.maven.artifact.Artifact a : cp) {
        if (a.getFile() == null || !a.getArtifactHandler().isAddedToClasspath()) continue;
        c.append(a.getScope()).append('\t').append(a.getFile().length()).append('\t').append(a.getFile()).append('\n');
      }
      Files.write(new File(workDir, "classpath.tsv").toPath(), c.toString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new MojoExecutionException("cannot write report", e);
    }
  }

  // ---------------------------------------------------------------- aapt and R classes

  private void runAapt(RepositorySystemSession s, List<RemoteRepository> repos, List<Aar> aars)
      throws MojoExecutionException {
    long t0 = System.currentTimeMillis();
    File framework;
    try {
      framework =
          repoSystem.resolveArtifact(s, new ArtifactRequest(new DefaultArtifact(frameworkArtifact), repos, null))
              .getArtifact().getFile();
    } catch (ArtifactResolutionException e) {
      throw new MojoExecutionException("cannot resolve " + frameworkArtifact, e);
    }
    String appPkg = manifestPackage(manifest);
    if (appPkg == null) {
      throw new MojoExecutionException(manifest + " has no package=\"...\" on <manifest> (aapt needs it)");
    }
    Set<String> extraPkgs = new LinkedHashSet<>();
    List<String> cmd = new ArrayList<>();
    cmd.add(aapt);
    cmd.add("package");
    cmd.add("-f");
    cmd.add("-m");
    cmd.add("--auto-add-overlay");
    cmd.add("--no-version-vectors");
    cmd.add("-M");
    cmd.add(manifest.getAbsolutePath());
    cmd.add("-I");
    cmd.add(framework.getAbsolutePath());
    if (resDir.isDirectory()) {
      File appRes = new File(workDir, "app-res");
      try {
        deleteTree(appRes.toPath());
        copyTree(resDir.toPath(), appRes.toPath());
        patchResForAapt1(appRes.toPath());
      } catch (IOException e) {
        throw new MojoExecutionException("cannot copy " + resDir, e);
      }
      cmd.add("-S");
      cmd.add(appRes.getAbsolutePath());
    }
    for (Aar aar : aars) {
      boolean testOnly = "test".equals(aar.scope) || "provided".equals(aar.scope);
      if (testOnly && !includeTestAarResources) continue;
      if (aar.res != null) {
        cmd.add("-S");
        cmd.add(aar.res.getAbsolutePath());
      }
      if (aar.pkg != null && !aar.pkg.equals(appPkg)) extraPkgs.add(aar.pkg);
    }
    if (assetsDir.isDirectory()) {
      cmd.add("-A");
      cmd.add(assetsDir.getAbsolutePath());
    }
    for (Aar aar : aars) {
      boolean testOnly = "test".equals(aar.scope) || "provided".equals(aar.scope);
      if (aar.assets != null && (!testOnly || includeTestAarResources)) {
        cmd.add("-A");
        cmd.add(aar.assets.getAbsolutePath());
      }
    }
    File symDir = new File(workDir, "symbols");
    File appR = new File(workDir, "app-r");
    try {
      deleteTree(appR.toPath());
      deleteTree(rDir.toPath());
      Files.createDirectories(symDir.toPath());
      Files.createDirectories(appR.toPath());
      Files.createDirectories(rDir.toPath());
      Files.createDirectories(resourceApk.getParentFile().toPath());
    } catch (IOException e) {
      throw new MojoExecutionException("cannot prepare dirs", e);
    }
    cmd.add("-J");
    cmd.add(appR.getAbsolutePath());
    cmd.add("--output-text-symbols");
    cmd.add(symDir.getAbsolutePath());
    cmd.add("-F");
    cmd.add(resourceApk.getAbsolutePath());
    if (aaptArgs != null) cmd.addAll(aaptArgs);
    exec(cmd, new File(workDir, "aapt.log"));

    // app R.java as aapt wrote it; one R.java per library package from its R.txt, with final ids
    Map<String, String> ids = new HashMap<>();
    Map<String, String> arrays = new HashMap<>();
    readSymbols(new File(symDir, "R.txt"), ids, arrays);
    try {
      copyTree(appR.toPath(), rDir.toPath());
      Map<String, TreeMap<String, TreeMap<String, String>>> perPkg = new LinkedHashMap<>();
      for (Aar aar : aars) {
        if (aar.pkg == null || aar.pkg.equals(appPkg) || aar.rTxt == null) continue;
        if (!extraPkgs.contains(aar.pkg)) continue;
        TreeMap<String, TreeMap<String, String>> cls = perPkg.computeIfAbsent(aar.pkg, k -> new TreeMap<>());
        for (String line : Files.readAllLines(aar.rTxt.toPath(), StandardCharsets.UTF_8)) {
          String[] p = line.trim().split("\\s+", 4);
          if (p.length < 3) continue;
          String type = p[1], name = p[2];
          String value;
          if (p[0].equals("int[]")) {
            value = arrays.get(name);
            if (value != null) value = "new int[] " + value;
          } else {
            value = ids.get(type + "/" + name);
          }
          if (value == null) continue; // not in the final table (should not happen)
          String decl = (p[0].equals("int[]") ? "int[] " : "int ") + name + " = " + value + ";";
          cls.computeIfAbsent(type, k -> new TreeMap<>()).put(name + (p[0].equals("int[]") ? "[]" : ""), decl);
        }
      }
      int fields = 0;
      for (Map.Entry<String, TreeMap<String, TreeMap<String, String>>> e : perPkg.entrySet()) {
        Path out = rDir.toPath().resolve(e.getKey().replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        try (Writer w = Files.newBufferedWriter(out, StandardCharsets.UTF_8)) {
          w.write("/* generated from R.txt by aar-maven-plugin */\npackage " + e.getKey() + ";\n\npublic final class R {\n  private R() {}\n");
          for (Map.Entry<String, TreeMap<String, String>> t : e.getValue().entrySet()) {
            w.write("  public static final class " + t.getKey() + " {\n    private " + t.getKey() + "() {}\n");
            for (String decl : t.getValue().values()) {
              w.write("    public static final " + decl + "\n");
              fields++;
            }
            w.write("  }\n");
          }
          w.write("}\n");
        }
      }
      getLog().info(
          String.format(
              "aar: aapt linked %d res dirs, R for %s + %d library packages (%d fields) in %d ms",
              cmd.stream().filter("-S"::equals).count(), appPkg, perPkg.size(), fields,
              System.currentTimeMillis() - t0));
    } catch (IOException e) {
      throw new MojoExecutionException("cannot write R classes", e);
    }
    project.addCompileSourceRoot(rDir.getAbsolutePath());

    // Robolectric's build-system API: com/android/tools/test_config.properties on the test class path
    Properties p = new Properties();
    p.setProperty("android_resource_apk", resourceApk.getAbsolutePath());
    p.setProperty("android_merged_manifest", manifest.getAbsolutePath());
    p.setProperty("android_custom_package", appPkg);
    File cfg = new File(testConfigDir, "com/android/tools/test_config.properties");
    try {
      Files.createDirectories(cfg.getParentFile().toPath());
      try (OutputStream out = Files.newOutputStream(cfg.toPath())) {
        p.store(out, "generated by aar-maven-plugin");
      }
    } catch (IOException e) {
      throw new MojoExecutionException("cannot write " + cfg, e);
    }
    Resource r = new Resource();
    r.setDirectory(testConfigDir.getAbsolutePath());
    project.addTestResource(r);
  }

  private static final Pattern SYMBOL = Pattern.compile("^int (\\S+) (\\S+) (\\S+)$");
  private static final Pattern ARRAY = Pattern.compile("^int\\[\\] styleable (\\S+) (\\{.*\\})$");

  private static void readSymbols(File rTxt, Map<String, String> ids, Map<String, String> arrays)
      throws MojoExecutionException {
    try {
      for (String line : Files.readAllLines(rTxt.toPath(), StandardCharsets.UTF_8)) {
        line = line.trim();
        Matcher m = SYMBOL.matcher(line);
        if (m.matches()) {
          ids.put(m.group(1) + "/" + m.group(2), m.group(3));
          continue;
        }
        m = ARRAY.matcher(line);
        if (m.matches()) arrays.put(m.group(1), m.group(2));
      }
    } catch (IOException e) {
      throw new MojoExecutionException("cannot read " + rTxt, e);
    }
  }

  private static void copyTree(Path from, Path to) throws IOException {
    try (java.util.stream.Stream<Path> walk = Files.walk(from)) {
      for (Path p : (Iterable<Path>) walk::iterator) {
        Path q = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(q);
        else Files.copy(p, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  private void exec(List<String> cmd, File log) throws MojoExecutionException {
    getLog().debug(String.join(" ", cmd));
    try {
      Files.write(new File(workDir, "aapt.cmd").toPath(), String.join(" \\\n  ", cmd).concat("\n").getBytes(StandardCharsets.UTF_8));
      Process proc = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log).start();
      int rc = proc.waitFor();
      if (rc != 0) {
        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        for (String l : lines.subList(Math.max(0, lines.size() - 40), lines.size())) getLog().error(l);
        throw new MojoExecutionException("aapt failed (exit " + rc + "), see " + log + " and " + new File(workDir, "aapt.cmd"));
      }
    } catch (IOException e) {
      throw new MojoExecutionException(
          "cannot run " + cmd.get(0) + " (install Debian's aapt: apt-get install -y aapt,"
              + " or set -Daar.aapt=/path/to/aapt; -Daar.skipAapt skips resources)", e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new MojoExecutionException("interrupted running " + cmd.get(0), e);
    }
  }
}
