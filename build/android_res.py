"""Android steps of the Maven build, run in generate-sources (there is no Android SDK or Gradle here).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes.jar and libs/*.jar
   go into target/classes, so javac and surefire see them.
2. Compiles src/main/res with the libraries' res into target/android/resources.ap_ with Debian's aapt,
   writing R.java for the app package into target/generated-sources/r.
3. Writes an R class for each library package, holding that library's symbols with the app's values.
4. Writes com/android/tools/test_config.properties, through which Robolectric finds the manifest and
   the resource apk.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

base = os.path.abspath(sys.argv[1])
target = os.path.join(base, "target")
out = os.path.join(target, "android")
classes = os.path.join(target, "classes")
gen = os.path.join(target, "generated-sources", "r")
package = "com.telrivan.rmutrlearnnext"
manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
framework = "/usr/share/android-framework-res/framework-res.apk"
# The old support libraries define the same resources as androidx with other formats: their res stays out.
old_res = ("com/android/support/", "android/arch/")


def unpack_jar(jar_path):
    with zipfile.ZipFile(jar_path) as jar:
        for name in jar.namelist():
            if name.endswith("/") or name.startswith("META-INF/"):
                continue
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(jar.read(name))


def patch_res(res, lib):
    """aapt v1 refuses a few things newer library res hold."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        if "/layout" in path and "material" in lib:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def read_symbols(path):
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3].strip())
    return symbols


def write_r(pkg, lib_symbols, app_symbols):
    by_type = {}
    for key in lib_symbols:
        if key in app_symbols:
            by_type.setdefault(key[0], []).append(key[1])
    lines = ["package %s;" % pkg, "public final class R {"]
    for kind in sorted(by_type):
        lines.append("  public static final class %s {" % kind)
        for name in sorted(by_type[kind]):
            java_type, value = app_symbols[(kind, name)]
            lines.append("    public static %s %s = %s;" % (java_type, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(gen, *pkg.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


shutil.rmtree(out, ignore_errors=True)
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(out)
os.makedirs(gen)
os.makedirs(classes, exist_ok=True)
libraries = []
for aar in sorted(glob.glob(os.path.join(target, "aars", "**", "*.aar"), recursive=True)):
    rel = os.path.relpath(aar, os.path.join(target, "aars"))
    lib = os.path.join(out, "aar", os.path.dirname(rel))
    with zipfile.ZipFile(aar) as z:
        z.extractall(lib)
    for jar in [os.path.join(lib, "classes.jar")] + glob.glob(os.path.join(lib, "libs", "*.jar")):
        if os.path.exists(jar):
            unpack_jar(jar)
    res = os.path.join(lib, "res")
    with_res = os.path.isdir(res) and os.listdir(res) and not rel.startswith(old_res)
    if with_res:
        patch_res(res, rel)
    libraries.append((lib, res if with_res else None))

command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", os.path.join(base, "src", "main", "res")]
for lib, res in libraries:
    if res:
        command += ["-S", res]
assets = os.path.join(base, "src", "main", "assets")
if os.path.isdir(assets):
    command += ["-A", assets]
command += ["-I", framework, "-J", gen, "--output-text-symbols", out,
            "-F", os.path.join(out, "resources.ap_")]
subprocess.run(command, check=True)

app_symbols = read_symbols(os.path.join(out, "R.txt"))
for lib, _ in libraries:
    r_txt = os.path.join(lib, "R.txt")
    lib_manifest = os.path.join(lib, "AndroidManifest.xml")
    if not os.path.exists(r_txt) or not os.path.exists(lib_manifest):
        continue
    with open(lib_manifest, encoding="utf-8") as f:
        pkg = re.search(r'package="([^"]+)"', f.read()).group(1)
    if pkg != package:
        write_r(pkg, read_symbols(r_txt), app_symbols)

config = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_resource_apk=%s\n" % os.path.join(out, "resources.ap_"))
    f.write("android_custom_package=%s\n" % package)
