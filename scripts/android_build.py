#!/usr/bin/env python3
"""Build step that Maven cannot do for an Android app (run by exec-maven-plugin).

Unpacks the AARs listed in target/aars.txt: their classes.jar and libs/*.jar go into
target/classes (those of test-only AARs into target/test-classes), their res folders (with what
aapt v1 rejects rewritten) go to aapt, which makes R.java for the app and every AAR package, and
target/resources.ap_ for Robolectric.
"""
import os, re, shutil, subprocess, sys, zipfile

target, framework = sys.argv[1], sys.argv[2]
base = os.path.dirname(target)
classes = os.path.join(target, "classes")
test_classes = os.path.join(target, "test-classes")
unpacked = os.path.join(target, "aars")
r_dir = os.path.join(target, "generated-sources", "r")


def aar_list(name):
    with open(os.path.join(target, name)) as f:
        return sorted(p for p in f.read().strip().split(os.pathsep) if p.endswith(".aar"))


aars = aar_list("aars.txt")
test_aars = [a for a in aar_list("test-aars.txt") if a not in aars]


def unpack(aar, into):
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    jars = [os.path.join(out, "classes.jar")]
    libs = os.path.join(out, "libs")
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
    for jar in filter(os.path.exists, jars):
        with zipfile.ZipFile(jar) as z:
            z.extractall(into, [n for n in z.namelist() if not n.startswith("META-INF/")])


stamp = os.path.join(target, "aars.stamp")
listing = "\n".join(aars + ["test:"] + test_aars)
if not os.path.exists(stamp) or open(stamp).read() != listing:
    # The AAR lists changed: start from empty class and unpack folders.
    for folder in (classes, test_classes, unpacked):
        shutil.rmtree(folder, ignore_errors=True)
        os.makedirs(folder)
    for aar in aars:
        unpack(aar, classes)
    for aar in test_aars:
        unpack(aar, test_classes)
    with open(stamp, "w") as f:
        f.write(listing)

# Framework attributes aapt knows (API 29); newer android: attributes in AAR resources are dropped.
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r"android:attr/(\w+)", dump))
newer = lambda name: name not in known
dropped = set()  # (styleable, attribute)


def rewrite(path):
    with open(path, encoding="utf-8") as f:
        text = f.read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)

    def styleable(m):
        body = m.group(2)
        for attr in re.findall(r'<attr name="android:(\w+)"\s*/>', body):
            if newer(attr):
                dropped.add((m.group(1), attr))
                body = re.sub(r'\s*<attr name="android:%s"\s*/>' % attr, "", body)
        return m.group(0).replace(m.group(2), body)

    new = re.sub(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>', styleable, new, flags=re.S)
    new = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>',
                 lambda m: "" if newer(m.group(1)) else m.group(0), new)
    new = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if newer(m.group(1)) else m.group(0), new)
    if new != text:
        with open(path, "w", encoding="utf-8") as f:
            f.write(new)


res_dirs, packages = [], []
for aar in aars:
    out = os.path.join(unpacked, os.path.basename(aar)[:-4])
    manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
        for root, _, files in os.walk(res):
            for name in files:
                if name.endswith(".xml"):
                    rewrite(os.path.join(root, name))

shutil.rmtree(r_dir, ignore_errors=True)
os.makedirs(r_dir)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", os.path.join(base, "src/main/AndroidManifest.xml"), "-I", framework,
       "-S", os.path.join(base, "src/main/res")]
for res in res_dirs:
    cmd += ["-S", res]
cmd += ["-A", os.path.join(base, "src/main/assets"),
        "--extra-packages", ":".join(sorted(set(packages))),
        "-J", r_dir, "-F", os.path.join(target, "resources.ap_")]
subprocess.run(cmd, check=True)

# Code that reads R.styleable.<S>_android_<attr> of a dropped attribute gets the index of <S>_<attr>.
for root, _, files in os.walk(r_dir):
    for name in files:
        path = os.path.join(root, name)
        text = open(path, encoding="utf-8").read()
        extra = ""
        for styleable, attr in sorted(dropped):
            own = re.search(r"public static final int %s_%s=(\d+);" % (styleable, attr), text)
            if own and "%s_android_%s=" % (styleable, attr) not in text:
                extra += "        public static final int %s_android_%s=%s;\n" % (styleable, attr, own.group(1))
        if extra:
            text = re.sub(r"(public static final class styleable \{\n)", lambda m: m.group(1) + extra, text)
            with open(path, "w", encoding="utf-8") as f:
                f.write(text)
