// Run by gmavenplus-plugin (goal execute, phase generate-sources) after Maven has resolved the
// test-scope dependencies. Bound variables: project, session, log.
//
// 1. Every resolved dependency of type aar is unpacked once into target/aar/<group>/<artifact>-<version>/;
//    the Maven artifact is then pointed at its classes.jar (merged with any libs/*.jar) and flagged
//    'added to classpath', so kotlin-maven-plugin, maven-compiler-plugin and surefire all see it, each
//    in the artifact's own Maven scope (test-scope AARs only on the test class path).
// 2. Debian's aapt compiles src/main/res together with the res/ of every AAR into
//    target/robolectric/resources.ap_, and writes R.java for the app's package and (--extra-packages)
//    for the package of every AAR that has resources, into target/generated-sources/r (all with the
//    same ids, which match the ids in resources.ap_).
// 3. target/generated-test-resources/robolectric/com/android/tools/test_config.properties tells
//    Robolectric (binary resources mode, its default) where the manifest, resource APK and assets are.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource
import groovy.io.FileType
import java.util.jar.JarOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

def props = project.properties
File base = project.basedir
File target = new File(project.build.directory)
File aarRoot = new File(target, 'aar')
String aaptExe = props['aapt.executable'] ?: 'aapt'
String frameworkRes = props['android.framework.res'] ?: '/usr/share/android-framework-res/framework-res.apk'

def run = { List<String> cmd ->
    def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    String out = proc.inputStream.getText('UTF-8')
    int rc = proc.waitFor()
    if (rc != 0) {
        log.error(out)
        throw new IllegalStateException("${cmd[0]} failed (exit ${rc}): ${cmd.take(3).join(' ')} ...")
    }
    out
}

// Attributes known to Debian's framework-res.apk (API 29). Library resources that use newer
// framework attributes (androidx.core: android:lStar, API 31) are stripped of them, else aapt fails.
Set<String> frameworkAttrs = new HashSet<>()
run([aaptExe, 'dump', 'resources', frameworkRes]).eachLine { l ->
    def m = l =~ /spec resource 0x[0-9a-f]+ android:attr\/(\w+)/
    if (m.find()) frameworkAttrs << m.group(1)
}
if (frameworkAttrs.size() < 1000) throw new IllegalStateException("could not read the attributes of ${frameworkRes}")

// Rewrites one library resource XML so that aapt (v1) accepts it.
def fixResXml = { String id, File f ->
    String t = f.getText('UTF-8')
    String n = t
    if (f.parentFile.name.startsWith('values')) {
        // aapt2's short form <id name="x"/> is unknown to aapt v1
        n = n.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
        n = n.replaceAll(/<attr\s+name="android:(\w+)"[^>]*\/>/) { all, attr ->
            if (frameworkAttrs.contains(attr)) return all
            log.info("${id}: dropped ${all.trim()} from ${f.parentFile.name}/${f.name}")
            ''
        }
        n = n.replaceAll(/(?s)<item\s+name="android:(\w+)"[^>]*>.*?<\/item>/) { all, attr ->
            if (frameworkAttrs.contains(attr)) return all
            log.info("${id}: dropped style item android:${attr} from ${f.parentFile.name}/${f.name}")
            ''
        }
    } else {
        n = n.replaceAll(/\sandroid:(\w+)="[^"]*"/) { all, attr ->
            if (frameworkAttrs.contains(attr)) return all
            log.info("${id}: dropped android:${attr} from ${f.parentFile.name}/${f.name}")
            ''
        }
    }
    if (n != t) f.setText(n, 'UTF-8')
}

def wanted = { String n -> n == 'classes.jar' || n == 'R.txt' || n == 'AndroidManifest.xml' ||
        n.startsWith('res/') || n.startsWith('libs/') || n.startsWith('assets/') }

def classpathAar = new DefaultArtifactHandler('aar')
classpathAar.addedToClasspath = true
classpathAar.language = 'java'
classpathAar.extension = 'aar'

List<File> libResDirs = []
Set<String> libPackages = new LinkedHashSet<>()
int count = 0
project.artifacts.findAll { it.type == 'aar' }.sort { it.id }.each { a ->
    File aar = a.file
    File dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    File done = new File(dir, '.unpacked')
    if (!done.isFile() || done.lastModified() < aar.lastModified()) {
        dir.deleteDir()
        dir.mkdirs()
        new ZipFile(aar).withCloseable { zip ->
            zip.entries().findAll { !it.directory && wanted(it.name) }.each { e ->
                File out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { os -> zip.getInputStream(e).withCloseable { os << it } }
            }
        }
        File res = new File(dir, 'res')
        if (res.isDirectory()) res.eachFileRecurse(FileType.FILES) { if (it.name.endsWith('.xml')) fixResXml(a.id, it) }
        // jars in libs/ (emoji2 has libs/repackaged.jar) go into one jar together with classes.jar
        File libs = new File(dir, 'libs')
        List<File> extra = libs.isDirectory() ? libs.listFiles().findAll { it.name.endsWith('.jar') }.sort() : []
        if (extra) {
            Set<String> seen = new HashSet<>()
            new JarOutputStream(new FileOutputStream(new File(dir, 'classes-with-libs.jar'))).withCloseable { jos ->
                ([new File(dir, 'classes.jar')] + extra).each { jf ->
                    new ZipFile(jf).withCloseable { z ->
                        z.entries().findAll { !it.directory && it.name != 'META-INF/MANIFEST.MF' && seen.add(it.name) }.each { e ->
                            jos.putNextEntry(new ZipEntry(e.name))
                            z.getInputStream(e).withCloseable { jos << it }
                            jos.closeEntry()
                        }
                    }
                }
            }
        }
        done.text = aar.path
    }
    File classes = new File(dir, 'classes-with-libs.jar')
    if (!classes.isFile()) classes = new File(dir, 'classes.jar')
    if (!classes.isFile()) throw new IllegalStateException("no classes.jar in ${aar}")
    a.file = classes
    a.artifactHandler = classpathAar
    count++

    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) libResDirs << res
    if (new File(dir, 'assets').isDirectory()) log.warn("${a.id}: its assets/ are not packaged")
    File rtxt = new File(dir, 'R.txt')
    if (rtxt.isFile() && rtxt.length() > 0) {
        def m = new File(dir, 'AndroidManifest.xml').getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/
        if (m.find()) libPackages << m.group(1)
    }
}
log.info("android: ${count} AARs on the class path, ${libResDirs.size()} of them with resources")

// ---- aapt: R.java for the app and every library package + the resource APK for Robolectric ----
File manifest = new File(base, 'src/main/AndroidManifest.xml')
// Robolectric takes the activities etc. from the manifest compiled into resources.ap_, so an optional
// src/test/AndroidManifest.xml (the app's manifest plus what tests need, e.g. androidx.activity.ComponentActivity
// for createComposeRule()) replaces the main one here; R.java does not depend on it.
File testManifest = new File(base, 'src/test/AndroidManifest.xml')
File apkManifest = testManifest.isFile() ? testManifest : manifest
File appRes = new File(base, 'src/main/res')
File appAssets = new File(base, 'src/main/assets')
File genR = new File(target, 'generated-sources/r')
File roboDir = new File(target, 'robolectric')
File apk = new File(roboDir, 'resources.ap_')
def pm = manifest.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/
String appPackage = pm.find() ? pm.group(1) : null
if (!appPackage) throw new IllegalStateException("no package attribute in ${manifest}")
libPackages.remove(appPackage)

genR.deleteDir(); genR.mkdirs(); roboDir.mkdirs()
List<String> cmd = [aaptExe, 'package', '-f', '-m', '--auto-add-overlay',
        '--min-sdk-version', props['android.minSdk'] ?: '24',
        '--target-sdk-version', props['android.targetSdk'] ?: '35',
        '-M', apkManifest.path, '-I', frameworkRes, '-J', genR.path, '-F', apk.path]
if (appRes.isDirectory()) cmd += ['-S', appRes.path]      // first -S wins over the later ones
libResDirs.each { cmd += ['-S', it.path] }
if (appAssets.isDirectory()) cmd += ['-A', appAssets.path]
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
log.debug("aapt: ${cmd.join(' ')}")
String out = run(cmd)
if (out.trim()) log.info(out.trim())
project.addCompileSourceRoot(genR.path)
// The first commit's sources: src/main/java less the files named in build-excluded.txt (one path a line,
// relative to src/main/java, its reason after '#'), copied to target/kept-sources and compiled from there.
File srcJava = new File(base, 'src/main/java')
File kept = new File(target, 'kept-sources')
Set<String> excluded = new HashSet<>()
File excludeList = new File(base, 'build-excluded.txt')
if (excludeList.isFile()) excludeList.eachLine('UTF-8') { l ->
    String path = l.replaceFirst(/#.*/, '').trim()
    if (path) excluded << path
}
kept.deleteDir(); kept.mkdirs()
// classes of files that have since gone onto the list must not linger where kotlinc and javac look
new File(target, 'classes').deleteDir()
int keptCount = 0
if (srcJava.isDirectory()) srcJava.eachFileRecurse(FileType.FILES) { f ->
    String rel = srcJava.toPath().relativize(f.toPath()).toString().replace('\\', '/')
    if (excluded.contains(rel)) return
    File dest = new File(kept, rel)
    dest.parentFile.mkdirs()
    dest.bytes = f.bytes
    keptCount++
}
log.info("sources: ${keptCount} files of src/main/java kept, ${excluded.size()} left out (build-excluded.txt)")
project.addCompileSourceRoot(kept.path)
if (new File(base, 'src/test/java').isDirectory()) project.addTestCompileSourceRoot(new File(base, 'src/test/java').path)
// the stand-in backend (stubs/server), which tests start themselves
if (new File(base, 'stubs/server/java').isDirectory()) project.addTestCompileSourceRoot(new File(base, 'stubs/server/java').path)

// ---- Robolectric: com/android/tools/test_config.properties on the test class path ----
File cfgRoot = new File(target, 'generated-test-resources/robolectric')
File cfg = new File(cfgRoot, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
def p = new Properties()
p['android_merged_manifest'] = apkManifest.path
p['android_resource_apk'] = apk.path
p['android_merged_assets'] = appAssets.path
p['android_custom_package'] = appPackage
cfg.withWriter('UTF-8') { p.store(it, 'generated by build-support/android.groovy') }
project.addTestResource(new Resource(directory: cfgRoot.path))
