#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks the AARs that maven-dependency-plugin copied to target/aar/<scope>/: their classes.jar and
   libs/*.jar go into target/classes (test-scope AARs into target/test-classes).
2. Rewrites the three AAR resource constructs that Debian's aapt (v1) rejects.
3. Runs aapt on src/main/res and the AAR res folders: com.lt.watch.R and cn.dortafen.sport.R (same ids),
   R.txt and resources.ap_ for Robolectric.
4. Writes one small R per AAR package from its R.txt with the app's final ids.
5. Writes Robolectric's test_config.properties.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
AAR_DIR = os.path.join(T, "aar")
EXPLODED = os.path.join(T, "aar-exploded")
GEN = os.path.join(T, "generated-sources", "r")
OUT = os.path.join(T, "android")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")


def unpack(aar, classes_dir):
    name = os.path.splitext(os.path.basename(aar))[0]
    dest = os.path.join(EXPLODED, name)
    if not os.path.isdir(dest):
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        fix_resources(os.path.join(dest, "res"))
    jars = [os.path.join(dest, "classes.jar")] + glob.glob(os.path.join(dest, "libs", "*.jar"))
    os.makedirs(classes_dir, exist_ok=True)
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for member in z.namelist():
                    if not member.startswith("META-INF/"):
                        z.extract(member, classes_dir)
    return dest


def fix_resources(res):
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        new = text
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r"<attr \1", new)
            new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", new)
        if os.path.basename(os.path.dirname(path)).startswith("layout"):
            new = re.sub(r'"@id/', '"@+id/', new)
        if new != text:
            with open(path, "w", encoding="utf-8") as f:
                f.write(new)


def aar_package(dest):
    with open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8") as f:
        return re.search(r'package="([^"]+)"', f.read()).group(1)


def read_symbols(path):
    symbols = {}
    with open(path, encoding="utf-8") as f:
        for line in f:
            parts = line.rstrip("\n").split(" ", 3)
            if len(parts) == 4:
                symbols[(parts[1], parts[2])] = (parts[0], parts[3])
    return symbols


def write_library_r(package, aar_symbols, app_symbols):
    types = {}
    for (rtype, name) in aar_symbols:
        if (rtype, name) in app_symbols:
            types.setdefault(rtype, []).append((name, app_symbols[(rtype, name)]))
    out = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        out.append("  public static final class %s {" % rtype)
        for name, (jtype, value) in sorted(types[rtype]):
            if jtype == "int[]":
                value = "new int[] " + value
            out.append("    public static final %s %s = %s;" % (jtype, name, value))
        out.append("  }")
    out.append("}")
    d = os.path.join(GEN, *package.split("."))
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "R.java"), "w", encoding="utf-8") as f:
        f.write("\n".join(out) + "\n")


def main():
    main_aars, test_aars = [], []
    for scope in sorted(os.listdir(AAR_DIR)) if os.path.isdir(AAR_DIR) else []:
        target = os.path.join(T, "test-classes" if scope == "test" else "classes")
        for aar in sorted(glob.glob(os.path.join(AAR_DIR, scope, "*.aar"))):
            dest = unpack(aar, target)
            (test_aars if scope == "test" else main_aars).append(dest)

    res_dirs = [d for d in main_aars if os.path.isdir(os.path.join(d, "res"))]
    res_dirs.sort(key=lambda d: -os.path.getsize(os.path.join(d, "R.txt")) if os.path.exists(os.path.join(d, "R.txt")) else 0)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    os.makedirs(OUT, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-S", os.path.join(ROOT, "src", "main", "res")]
    for d in res_dirs:
        cmd += ["-S", os.path.join(d, "res")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "--min-sdk-version", "21", "--target-sdk-version", "29",
            "-J", GEN, "--output-text-symbols", OUT, "-F", os.path.join(OUT, "resources.ap_"),
            "--extra-packages", "cn.dortafen.sport"]
    subprocess.run(cmd, check=True)

    app_symbols = read_symbols(os.path.join(OUT, "R.txt"))
    done = {"com.lt.watch", "cn.dortafen.sport"}
    for d in main_aars + test_aars:
        rtxt = os.path.join(d, "R.txt")
        if not os.path.exists(rtxt) or not os.path.exists(os.path.join(d, "AndroidManifest.xml")):
            continue
        package = aar_package(d)
        if package in done:
            continue
        done.add(package)
        write_library_r(package, read_symbols(rtxt), app_symbols)

    config_dir = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, "test_config.properties"), "w", encoding="utf-8") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(OUT, "resources.ap_"))
        f.write("android_custom_package=com.lt.watch\n")
        if os.path.isdir(assets):
            f.write("android_merged_assets=%s\n" % assets)


if __name__ == "__main__":
    sys.exit(main())
